/*
 * Shows or hides a support phone line on a DefineCodeFragment's form when a broadcast arrives. A
 * non-empty "tel" string extra is shown after a Persian label; a missing or empty one hides the
 * text view.
 */
package app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import app.databinding.FormBinding
import ir.solraVio.vipCrm.ui.defineCode.DefineCodeFragment

class TelReceiver(@JvmField val primary: Any, @JvmField val th: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when(th){
            else -> {
                // This cast sits outside the try, so a primary of another type throws
                // ClassCastException out of onReceive.
                primary as DefineCodeFragment
                try {
                    // A null intent or binding throws inside the try and is only printed by the
                    // catch below.
                    val phoneNumber = intent!!.getStringExtra("tel")
                    if (!phoneNumber.isNullOrEmpty()) {
                        (primary.binding!! as FormBinding).supportText.visibility = View.VISIBLE
                        (primary.binding!! as FormBinding).supportText.text = "پشتیبانی: $phoneNumber"
                    } else {
                        (primary.binding!! as FormBinding).supportText.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
