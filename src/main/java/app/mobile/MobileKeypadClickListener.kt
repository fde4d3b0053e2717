package app.mobile

import android.media.MediaPlayer
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.coroutines.ActionSuspendLambda
import app.di.AppUtils
import ir.solraVio.vipCrm.ui.enterMobile.MobileFragment
import kotlinx.coroutines.launch
import mydnspanel.numberEntry.nabzekar.R

/**
 * The keypad of the mobile screen (kind 6): digits and backspace edit the mobile field, enter
 * looks the customer up (getMobile, collected by ActionCollector kind 3).
 */
class MobileKeypadClickListener(val fragment: MobileFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The key is identified by v.id, so a click without a view is ignored.
        if (v == null) return
        // Sound and vibration are opt-in, as on the define-code keypad.
        if (fragment.pref.prefs.getBoolean("setting_active_sound", false)) {
            fragment.mediaPlayer?.release()
            fragment.mediaPlayer = MediaPlayer.create(fragment.requireActivity(), R.raw.click)
            fragment.mediaPlayer?.start()
        }
        if (fragment.pref.prefs.getBoolean("setting_active_vibrate", false)) {
            AppUtils.vibrate(fragment.requireContext(), 200)
        }
        val mobile = fragment.binding.mobile
        // The caret goes to the end before the key is applied.
        mobile.setSelection(mobile.length())
        when (v.id) {
            R.id.btn_0 -> mobile.append("0")
            R.id.btn_1 -> mobile.append("1")
            R.id.btn_2 -> mobile.append("2")
            R.id.btn_3 -> mobile.append("3")
            R.id.btn_4 -> mobile.append("4")
            R.id.btn_5 -> mobile.append("5")
            R.id.btn_6 -> mobile.append("6")
            R.id.btn_7 -> mobile.append("7")
            R.id.btn_8 -> mobile.append("8")
            R.id.btn_9 -> mobile.append("9")
            // Drops the last character; an empty field is left unchanged.
            R.id.btn_backspace -> if (mobile.length() > 0)
                mobile.setText(mobile.text?.subSequence(0, mobile.length() - 1)?.toString())
            // An empty field is ignored; the server checks the number itself.
            R.id.btn_enter -> {
                val number = mobile.text?.toString() ?: return
                if (number.isEmpty()) return
                fragment.lifecycleScope.launch(block = ActionSuspendLambda(fragment, number, null, 11))
            }
        }
    }
}
