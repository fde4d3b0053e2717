/*
 * Stand-in for a helper of the POS terminal SDK's client library (not in this repository; the
 * shrinker outlined it under this name): appends a value and a suffix and returns the text, as
 * device.DeviceInfo.toString uses it.
 */
package android.support.v4.media;

public final class f {
    private f() {
    }

    public static String o(StringBuilder sb, String value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
