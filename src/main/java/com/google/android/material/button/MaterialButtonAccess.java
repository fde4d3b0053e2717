package com.google.android.material.button;

import android.graphics.drawable.Drawable;

/**
 * Sets a MaterialButton's own background the way its background helper does, through the
 * package-private setter that does not mark the background as overwritten.
 */
public final class MaterialButtonAccess {
    private MaterialButtonAccess() {
    }

    public static void setInternalBackground(MaterialButton button, Drawable background) {
        button.setInternalBackground(background);
    }
}
