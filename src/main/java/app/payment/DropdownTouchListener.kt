package app.payment

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.databinding.FragmentPaymentBinding
import ir.solraVio.vipCrm.ui.payment.PaymentFragment

// Mode 0 tracks repeated releases on a TapTracker; any other mode opens the payment dropdown.
class DropdownTouchListener(
    @JvmField val target: Any?,
    @JvmField val mode: Int
) : View.OnTouchListener {

    /**
     * Mode 0 returns false so the view still handles the release itself; other modes return true
     * and consume every touch event after opening the dropdown.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                val tracker = target as TapTracker
                if (event.action == MotionEvent.ACTION_UP) {
                    val dt = SystemClock.uptimeMillis() - tracker.lastTime
                    // A release more than 300 ms after the previous one clears the flag
                    if (dt < 0L || dt > 300L) {
                        tracker.pressed = false
                    }
                    tracker.reset()
                    tracker.pressed = true
                    tracker.lastTime = SystemClock.uptimeMillis()
                }
                // Returning false leaves the event unconsumed, so the view's own handling still
                // runs.
                return false
            }
            else -> {
                val binding = (target as PaymentFragment).binding!!
                (binding as FragmentPaymentBinding).categorySpinner.showDropDown()
                return true
            }
        }
    }
}
