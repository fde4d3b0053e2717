/*
 * Shows a twelve-button keypad screen for entering a code. Every keypad button shares one click
 * listener, a text watcher follows the code field, and the action button gets its own listener
 * instance. A TelReceiver receives local broadcasts with the "support" action only between onStart
 * and onStop. Any MediaPlayer the fragment holds is released when its view is destroyed.
 */
package ir.solraVio.vipCrm.ui.defineCode

import android.content.IntentFilter
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import define.DefineBaseFragment
import app.define.DefineCodeBindingInflater
import app.define.DefineCodeClickListener
import app.define.DefineCodeViewModel
import app.receivers.TelReceiver
import app.ui.MultiModeTextWatcher

class DefineCodeFragment : DefineBaseFragment(DefineCodeBindingInflater.inflater) {

    /**
     * Not assigned in this class; onDestroyView releases whatever player it holds at that moment.
     */
    var mediaPlayer: MediaPlayer? = null

    val viewModel by viewModels<DefineCodeViewModel>()

    /**
     * Created once with the fragment, so the same instance is registered in every onStart and
     * removed in every onStop.
     */
    val supportReceiver: TelReceiver = TelReceiver(this, 1)

    /**
     * One instance shared by all twelve keypad buttons. The action button gets a separate instance
     * built with 0.
     */
    val clickListener: DefineCodeClickListener = DefineCodeClickListener(this, 1)

    override fun onDestroyView() {
        mediaPlayer?.apply {
            // Runs before super.onDestroyView, while the fragment still owns the player.
            release()
        }
        super.onDestroyView()
    }




    override fun onStart() {
        super.onStart()
        // Must stay paired with the unregister in onStop, or the broadcast manager keeps holding
        // this receiver after the fragment stops.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            supportReceiver, IntentFilter("support")

        )
    }

    override fun onStop() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(
            supportReceiver
        )
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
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
        b.codeTextView.addTextChangedListener(MultiModeTextWatcher(this, 1))
        b.codeActionButton.setOnClickListener(DefineCodeClickListener(this, 0))

        // Show the action button while no code has been entered
        if (b.codeTextView.text?.length == 0) {
            // A null text gives null == 0, which is false, so the button keeps its layout
            // visibility in that case, as it does for non-empty text.
            b.codeActionButton.visibility = View.VISIBLE
        }

    }



}
