/*
 * Stand-in for the POS terminal SDK's "SDK initialised" flag (a static the shrinker parked under
 * this name; not in this repository). common.InitCallback sets it from the init result; the print
 * path initialises the SDK while it is false.
 */
package com.bumptech.glide;

public final class d_2 {
    public static volatile boolean a_3;

    private d_2() {
    }

    /**
     * The injection code's state check (the shrinker parked it in this class too): throws
     * IllegalStateException with message when condition is false.
     */
    public static void c(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
