package ir.solraVio.vipCrm.ui.setting

/** Keys and the address the settings screen uses. */
object Const {
    /** The pref holding the device's serial (the ID shown on the settings screen). */
    const val PREF_KEY_SERIAL = "serial"
    /** A missing flag counts as demo mode (SettingFragment's logout). */
    const val DEMO_MODE = "demo_mode"
    /** Posted as false after a demo logout has cleared the settings. */
    const val USER_LOGGED_IN = "user_logged_in"
    /** Extra set on the MainActivity started by a logout outside demo mode. */
    const val USER_IS_LOGGED_OUT = "user_is_logged_out"
    /** The support page; the product's real address is not in the repo. */
    const val ADDRESS_NUMBER_ENTRY = "https://portal-five.example/support"
}
