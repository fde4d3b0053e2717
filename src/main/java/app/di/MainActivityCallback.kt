package app.di

import ir.solraVio.vipCrm.MainActivity

import mydnspanel.numberEntry.nabzekar.R

/**
 * Callbacks for [MainActivity]: kind 0 shows the given text in the activity's layout,
 * any other kind navigates to the settings screen.
 * */
class MainActivityCallback(private val activity: MainActivity, private val kind: Int) :
    (Any) -> Unit {
    override fun invoke(obj: Any) {
        when (kind) {
            0 -> {
                val text = (obj as String)
                activity.binding!!.tvStatus.text = text
            }

            else -> {
                activity.navController.navigate(R.id.action_to_setting)
            }
        }
    }
}
