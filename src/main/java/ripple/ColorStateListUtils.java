/*
 * Ripple colour helpers for button backgrounds; sanitizeRippleColor hands the colour list to
 * Material's RippleUtils and returns its result.
 */
package ripple;

import android.content.res.ColorStateList;

import com.google.android.material.ripple.RippleUtils;

/**
 * Ripple colour helpers for button backgrounds.
 */
public final class ColorStateListUtils {
    private ColorStateListUtils() {
    }

    public static ColorStateList sanitizeRippleColor(ColorStateList rippleColor) {
        return RippleUtils.sanitizeRippleDrawableColor(rippleColor);
    }
}
