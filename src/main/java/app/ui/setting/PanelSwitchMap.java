/*
 * Maps each Variant ordinal to a switch case number from 1 to 4; variants not listed keep 0.
 */
package app.ui.setting;

import app.di.Variant;

public abstract class PanelSwitchMap {
    public static final int[] $SwitchMap$app$di$AppVariant;

    static {
        int[] map = new int[Variant.values().length];
        // A NoSuchFieldError, raised when a named constant no longer exists, leaves that slot at 0
        // instead of failing class initialisation.
        try {
            map[Variant.MY_DNS_PANEL_POS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[Variant.MY_DNS_PANEL_MOBILE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[Variant.VIP_CRM_MOBILE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[Variant.VIP_CRM_POS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$di$AppVariant = map;
    }
}
