package text;

/**
 * The IDNA mapping table punycode.CharPairReader keeps; the reader itself only builds it.
 */
public final class CharTable {
}
