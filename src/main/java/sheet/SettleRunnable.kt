package sheet

/**
 * Drives a bottom sheet [behavior] towards [targetState] frame by frame while [isPosted].
 */
interface SettleRunnable {
    var isPosted: Boolean
    val behavior: Any
    val targetState: Int

    fun settle(state: Int)
}
