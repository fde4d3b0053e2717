package h7

/** A text buffer (O appends); app.sdk.MediaLoader.fromString reads a path from it. */
class f {
    val text = StringBuilder()

    fun O(value: String): f {
        text.append(value)
        return this
    }
}
