package i7

import h7.f
import h7.w_2

/** Reads a path (h7.w_2) out of a buffer; with normalize, empty and "." segments are dropped. */
object c {
    @JvmField
    val a = "/"

    @JvmStatic
    fun d(buffer: f, normalize: Boolean): w_2 {
        val text = buffer.text.toString()
        if (!normalize) return w_2(text)
        val kept = text.split(a).filterIndexed { i, part -> i == 0 || (part.isNotEmpty() && part != ".") }
        return w_2(kept.joinToString(a))
    }
}
