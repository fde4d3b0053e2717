package app.ui.setting;

import app.di.AppVariant;

public abstract class PanelSwitchMap {
    /**
     * Indexed by AppVariant ordinal, giving case numbers 1 to 4; unlisted variants stay 0.
     */
    public static final int[] $SwitchMap$app$di$AppVariant;

    static {
        int[] map = new int[AppVariant.values().length];
        // A missing constant leaves its slot 0 instead of failing class initialization.
        try {
            map[AppVariant.MY_DNS_PANEL_POS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[AppVariant.MY_DNS_PANEL_MOBILE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[AppVariant.VIP_CRM_MOBILE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[AppVariant.VIP_CRM_POS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$di$AppVariant = map;
    }
}
