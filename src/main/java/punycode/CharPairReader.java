package punycode;

import text.CharTable;

public abstract class CharPairReader {

    public static final CharTable table = new CharTable();

    // Packs two adjacent chars into one int, the first shifted left by 7 bits
    public static final int charPairAt(int index, String str) {
        // Needs index + 1 < length; "ab" gives 97 * 128 + 98 = 12514.
        return (str.charAt(index) << 7) + str.charAt(index + 1);
    }
}
