/*
 * Builds a lookup from Variant ordinals to switch case numbers: DEFAULT maps to case 1, and every
 * other ordinal stays 0.
 */
package app.payment;

import app.di.Variant;

public abstract class GenderSwitchMapHolder {
    public static final int[] $SwitchMap$app$di$Mode;

    static {
        int[] ordinals = new int[Variant.values().length];
        try {
            ordinals[Variant.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$di$Mode = ordinals;
    }
}
