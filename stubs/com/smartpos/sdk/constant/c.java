/*
 * Stand-in for the POS terminal SDK's result code (com.smartpos.sdk.constant.c in the SDK's client
 * library, which is not in this repository): the outcome of binding the device service and of each
 * call to it. code is the value a device reply carries under ResponseParser.KEY_CODE.
 */
package com.smartpos.sdk.constant;

public enum c {
    SUCCESS(0),
    SERVER_ERR(-1);

    public final int code;

    c(int code) {
        this.code = code;
    }

    /** The constant for a reply code; a code the SDK does not know is SERVER_ERR. */
    public static c of(int code) {
        for (c value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return SERVER_ERR;
    }
}
