/*
 * Runs a mobile-number entry screen. Its twelve keypad buttons share one listener, and a stored
 * brand name replaces the title. When a token is stored, the fragment loads mobile info in its
 * lifecycleScope and then marks tokenChecked. submitData builds a parameter map from the current
 * time and the mobile field, then hands it to an ActionSuspendLambda on the main-thread scope. Any
 * MediaPlayer held is released when the view is destroyed.
 */
package ir.solraVio.vipCrm.ui.enterMobile

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mobile.MobileBaseFragment
import app.mobile.MobileBindingInflater
import app.mobile.MobileKeypadClickListener
import app.mobile.MobileViewModel
import app.di.AppUtils
import app.coroutines.ActionSuspendLambda
import app.mobile.loadMobileInfo

class MobileFragment: MobileBaseFragment(MobileBindingInflater.INFLATE) {
    var mediaPlayer: MediaPlayer? = null



    /**
     * Starts false and becomes true only after loadMobileInfo returns. It stays false when no
     * token is stored, or when the coroutine is cancelled or fails first.
     */
    var tokenChecked: Boolean = false



    val viewModel by viewModels<MobileViewModel>()


    val clickListener: MobileKeypadClickListener = MobileKeypadClickListener(this, 6)

    /**
     * Reads the mobile field when called, so it needs a created view. Any exception is printed and
     * an empty map is returned, so callers always receive a map.
     */
    fun buildSubmitParams(): java.util.HashMap<String, Any> =
        try {
            java.util.HashMap<String, Any>().apply {
                put("time", AppUtils.currentUnixSeconds())
                put("action", "submitData")
                put("mobile", b.mobile.text.toString())
                // Each time field calls currentUnixSeconds on its own. If a second boundary falls
                // between the two calls, time could be 100 and payTime 101.
                put("payTime", AppUtils.currentUnixSeconds())
                put("payStatus", "2")

            }
        } catch (e: Exception) {
            e.printStackTrace()

            java.util.HashMap<String, Any>()
        }

    fun submitData() {
        // Runs on the main thread, where its collector shows dialogs. The job is cancelled along with the fragment's
        // lifecycleScope.
        lifecycleScope.launch {
            // buildSubmitParams runs inside the coroutine, just before the lambda is invoked with
            // this coroutine's scope as its argument.
            ActionSuspendLambda(this@MobileFragment, buildSubmitParams(), null, 10).invoke(this)
        }


    }





    override fun onDestroyView() {
        mediaPlayer?.apply {
            release()
        }

        // The player is released before super.onDestroyView, matching the order used on the code
        // screen.
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when the key is absent. The layout's own title text then stays.
        val brandName = pref.prefs.getString("brand_name", null)

        if (brandName != null)
            b.title.text = brandName

        b.keypadButton1.setOnClickListener(clickListener)
        b.keypadButton2.setOnClickListener(clickListener)
        b.keypadButton3.setOnClickListener(clickListener)
        b.keypadButton4.setOnClickListener(clickListener)
        b.keypadButton5.setOnClickListener(clickListener)
        b.keypadButton6.setOnClickListener(clickListener)
        b.keypadButton7.setOnClickListener(clickListener)
        b.keypadButton8.setOnClickListener(clickListener)
        b.keypadButton9.setOnClickListener(clickListener)
        b.keypadButton10.setOnClickListener(clickListener)
        b.keypadButton11.setOnClickListener(clickListener)
        b.keypadButton12.setOnClickListener(clickListener)

        // The load starts only when a token string is stored; otherwise tokenChecked never
        // changes.
        if (pref.prefs.getString("token", null) != null) {
            lifecycleScope.launch {
                loadMobileInfo()
                // Set after loadMobileInfo suspends and returns, so true means the load finished
                // in this coroutine.
                tokenChecked = true
            }

        }


    }


}
