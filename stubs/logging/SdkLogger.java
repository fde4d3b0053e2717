/*
 * Stand-in for the POS terminal SDK's logger (not in this repository): writes to the Android log.
 */
package logging;

import android.util.Log;

public final class SdkLogger {
    private SdkLogger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
