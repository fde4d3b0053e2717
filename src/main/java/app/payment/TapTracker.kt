package app.payment

/**
 * The release-time state that DropdownTouchListener mode 0 keeps (Material's dropdown end icon
 * keeps its own privately); nothing in the app constructs mode 0.
 */
class TapTracker {
    var lastTime: Long = 0L
    var pressed: Boolean = false

    fun reset() {
        pressed = false
    }
}
