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
                activity.binding!!.topText.text = text
            }

            else -> {
                activity.navController.navigate(R.id.action_to_setting)
            }
        }
    }

    /** The user password that settings store. */
    fun getPassword(): String? = activity.pref.getText("setting_active_password")

    /** The admin password, set through the password dialog's "admin:user" form. */
    fun getAdminPassword(): String? = activity.pref.getText("setting_admin_password")

    fun setAdminPassword(password: String) {
        activity.pref.putText("setting_admin_password", password)
    }
}
