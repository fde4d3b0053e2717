package h7

/** A file-system path as text (built by i7.c.d for app.sdk.MediaLoader.fromString; no caller). */
class w_2(val text: String) {
    override fun toString(): String = text
}
