/*
 * Stand-in for the POS terminal SDK's print alignment (com.smartpos.sdk.constant.a_2 in the SDK's
 * client library, not in this repository). a() is the alignment's number: 0 left, 1 centre,
 * 2 right.
 */
package com.smartpos.sdk.constant;

public enum a_2 {
    LEFT,
    CENTER,
    RIGHT;

    public int a() {
        return ordinal();
    }
}
