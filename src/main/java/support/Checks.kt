package support

/** Argument checks of the library code inlined in app.util.BitmapPrinter. */
object Checks {
    @JvmStatic
    fun <T> requireNonNull(value: T?): T = value ?: throw NullPointerException("Argument must not be null")
}
