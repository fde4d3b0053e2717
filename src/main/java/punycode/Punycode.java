/*
 * Punycode helpers: the ASCII prefix for encoded labels, bias adaptation, and the mapping from
 * digit to character.
 */
package punycode;

import okio.ByteString;

public abstract class Punycode {

    public static final ByteString PREFIX;

    static {
        ByteString empty = ByteString.EMPTY;
        PREFIX = ByteString.encodeUtf8("xn--");
    }

    // Bias adaptation between encoded code points
    public static final int adapt(int delta, int numPoints, boolean first) {
        // Example: delta 1000, one point, first true: 1000/700 = 1, scaled = 2, and the result is
        // 72/40 = 1.
        delta = first ? delta / 700 : delta / 2;
        int scaled = (delta / numPoints) + delta;
        int k = 0;
        while (scaled > 455) {
            scaled /= 35;
            k += 36;
        }
        return ((scaled * 36) / (scaled + 38)) + k;
    }

    public static final int digitToBasic(int digit) {
        // Digits 0 to 25 map to 'a' to 'z' and 26 to 35 map to '0' to '9'; for example, 26 gives
        // 48, which is '0'.
        if (digit < 26) {
            return digit + 97;
        }
        if (digit < 36) {
            return digit + 22;
        }
        throw new IllegalStateException(("unexpected digit: " + digit).toString());
    }
}
