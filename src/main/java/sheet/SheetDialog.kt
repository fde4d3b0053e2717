package sheet

import android.view.View
import android.view.Window
import androidx.core.view.WindowInsetsCompat

/**
 * A bottom sheet dialog as its window-insets listener uses it.
 */
interface SheetDialog {
    var insetsCallback: InsetsCallback?
    val behavior: SheetBehavior
    val container: View?
    val window: Window?
}

/**
 * The sheet's behaviour; [Z] holds its state callbacks.
 */
interface SheetBehavior {
    val Z: MutableList<InsetsCallback?>
}

/**
 * Keeps the sheet's window in step with the insets its [container] last received.
 */
class InsetsCallback(val container: View?, val insets: WindowInsetsCompat) {
    var window: Window? = null

    fun attachWindow(window: Window?) {
        this.window = window
    }
}
