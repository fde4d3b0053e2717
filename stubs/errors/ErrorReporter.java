/*
 * Stand-in for the POS terminal SDK's error reporter (not in this repository): logs a failed
 * printer call.
 */
package errors;

import android.util.Log;

import com.smartpos.sdk.constant.c;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(c code) {
        Log.e("Printer", "printer call failed: " + code);
    }
}
