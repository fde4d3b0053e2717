/*
 * Plays feedback when a broadcast arrives: mode 0 starts the activity's error player and any other
 * mode starts its success player, each only when the sound setting flag is on, and both vibrate
 * for 400 ms when the vibrate setting flag is on.
 */
package app.di

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.di.AppUtils.vibrate
import ir.solraVio.vipCrm.MainActivity

class AlertReceiver(val activity: MainActivity, val mode: Int) : BroadcastReceiver() {
    /**
     * The context and intent are ignored; only the mode fixed at construction picks the sound.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        when (this.mode) {
            0 -> {
                if (this.activity.pref.getFlag("setting_active_sound")) {
                    this.activity.errorPlayer.start()
                }
                if (this.activity.pref.getFlag("setting_active_vibrate")) {
                    vibrate(this.activity, 400L)
                }
            }

            else -> {
                if (this.activity.pref.getFlag("setting_active_sound")) {
                    this.activity.successPlayer.start()
                }
                if (this.activity.pref.getFlag("setting_active_vibrate")) {
                    vibrate(this.activity, 400L)
                }
            }
        }
    }
}
