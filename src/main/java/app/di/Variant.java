/*
 * Names the build variants with string values; apart from DEFAULT, POS and MOBILE, each value
 * joins a prefix with a _pos or _mobile suffix.
 */
package app.di;

public enum Variant {
    DEFAULT("default"),
    POS("pos"),
    MOBILE("mobile"),
    MAVARA_ADS_POS("mavaraAds_pos"),
    MAVARA_ADS_MOBILE("mavaraAds_mobile"),
    VIP_CRM_POS("vipCrm_pos"),
    VIP_CRM_MOBILE("vipCrm_mobile"),
    RADIN_PAYAMAK_POS("radinPayamak_pos"),
    RADIN_PAYAMAK_MOBILE("radinPayamak_mobile"),
    RADIN_PARDAZESH_POS("radinPardazesh_pos"),
    RADIN_PARDAZESH_MOBILE("radinPardazesh_mobile"),
    LINE_STORE_POS("lineStore_pos"),
    LINE_STORE_MOBILE("lineStore_mobile"),
    MY_DNS_PANEL_POS("mydnspanel_pos"),
    MY_DNS_PANEL_MOBILE("mydnspanel_mobile"),
    NABZ_KAR_POS("nabzekar_pos"),
    NABZ_KAR_MOBILE("nabzekar_mobile");

    /**
     * This list is built once from values() when the class loads, so getEntries returns the same
     * list each time.
     */
    private static final kotlin.enums.EnumEntries<Variant> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    /**
     * The value's spelling is not derived from the constant name, so callers comparing against it
     * must use getValue() rather than name().
     */
    private final String value;

    Variant(String value) {
        this.value = value;
    }

    public static kotlin.enums.EnumEntries<Variant> getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
