/*
 * Pops the activity's navigation back stack on each back press; created enabled, so it intercepts
 * back immediately.
 */
package app.di

import androidx.activity.OnBackPressedCallback
import ir.solraVio.vipCrm.MainActivity

class BackPressCallback(val activity: MainActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        this.activity.navController.popBackStack()
    }
}
