package support

/** Argument and state checks of the library code inlined in the app. */
object Checks {
    @JvmStatic
    fun <T> requireNonNull(value: T?): T = value ?: throw NullPointerException("Argument must not be null")

    /** Throws IllegalStateException with [message] when [condition] is false. */
    @JvmStatic
    fun checkState(condition: Boolean, message: String) {
        if (!condition) throw IllegalStateException(message)
    }
}
