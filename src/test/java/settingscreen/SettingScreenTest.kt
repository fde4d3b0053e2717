/*
 * Opens the settings screen through the top bar of a licensed MainActivity. It checks that the
 * screen loads switches and fields from preferences, copies the ID and SN to the clipboard, drops
 * edits on cancel and writes them on save, and handles support, panel, logout and shut-down.
 * openSettings clicks the bar, asserts the destination and returns the binding of the nav host's
 * primary fragment, so a fresh binding is taken each time the screen is reopened. Preferences are
 * written before the screen opens, because it reads them when its views are built.
 */
package settingscreen

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.BroadcastReceiver
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import app.databinding.FragmentSettingBinding
import ir.solraVio.vipCrm.MainActivity
import ir.solraVio.vipCrm.ui.setting.SettingFragment
import mydnspanel.numberEntry.nabzekar.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import testsupport.AppHarness

/** The settings screen, opened from the top bar behind the licence (stored token). */
@RunWith(RobolectricTestRunner::class)
class SettingScreenTest {
    private val h = AppHarness(ApplicationProvider.getApplicationContext())

    @Before fun setUp() {
        h.start()
        h.prefs.edit().putString("serial", "100001").putString("token", "licence").commit()
    }
    @After fun tearDown() = h.stop()

    private fun launch() = h.launch().get()

    private fun openSettings(activity: MainActivity): FragmentSettingBinding {
        activity.binding!!.setting.performClick(); h.idle()
        assertEquals(R.id.settingFragment, activity.navController.currentDestination?.id)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_main)!!
        // The cast holds because the assertion above has just confirmed that settingFragment is
        // the current destination.
        return (host.childFragmentManager.primaryNavigationFragment as SettingFragment).binding
    }

    private fun clip(activity: MainActivity) =
        (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    @Test fun loadsCopiesAndSavesEverySettingWithTheTheme() {
        h.prefs.edit().putBoolean("setting_active_name", true).putBoolean("setting_refer", true)
            .putString("serial_number", "SN-1").commit()
        val activity = launch()
        // Without a device serial (from the POS stand-in) the serial-number row is shown.
        h.prefs.edit().remove("serial_number_device").commit()
        var b = openSettings(activity)
        assertTrue(b.nameSwitch.isChecked && b.referSwitch.isChecked)
        // Switches whose keys were never written are expected to load unchecked.
        assertFalse(b.sexSwitch.isChecked || b.darkTheme.isChecked)
        assertEquals(View.VISIBLE, b.amountBalanceLayout.visibility)
        assertEquals("SN-1", b.serialNumber.text.toString())
        // The view shows the stored "serial" with an "ID: " prefix, while a click copies only the
        // bare value.
        assertEquals("ID: 100001", b.idView.text.toString())

        b.idView.performClick()
        assertEquals("100001", clip(activity))
        assertEquals("کپی شد", ShadowToast.getTextOfLatestToast())

        // Only the view changes here; cancel must discard it, so setting_active_sex stays at its
        // default of false.
        b.sexSwitch.isChecked = true
        b.cancel.performClick(); h.idle()
        assertEquals(R.id.mobileFragment, activity.navController.currentDestination?.id)
        assertFalse(h.prefs.getBoolean("setting_active_sex", false))

        // Cancel left the screen, so it is reopened and a new binding is taken for the edits that
        // get saved.
        b = openSettings(activity)
        b.nameSwitch.isChecked = false
        b.amountSwitch.isChecked = true
        b.darkTheme.isChecked = true
        b.password.setText("4321")
        b.serialNumber.setText("SN-2")
        b.save.performClick(); h.idle()
        assertFalse(h.prefs.getBoolean("setting_active_name", true))
        // referSwitch was left as loaded, so save is expected to write back its loaded value of
        // true.
        assertTrue(h.prefs.getBoolean("setting_refer", false))
        assertTrue(h.prefs.getBoolean("setting_active_amount", false))
        assertTrue(h.prefs.getBoolean("setting_active_dark_theme", false))
        assertEquals("4321", h.prefs.getString("setting_active_password", null))
        assertEquals("SN-2", h.prefs.getString("serial_number", null))
        // Saving with darkTheme checked also changes the process-wide night mode, which is read
        // back from AppCompatDelegate.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test fun copiesSnOpensSupportAndPanelLogsOutAndExitsAfterConfirming() {
        // panel_url is stored before launch so the panel row has a URL to pass as the web screen's
        // "url" argument.
        h.prefs.edit().putString("panel_url", "http://127.0.0.1/panel").commit()
        val activity = launch()
        val b = openSettings(activity)
        // Launching has stored the device's serial number, and while it is present the manually
        // entered serial-number row is hidden.
        val sn = h.prefs.getString("serial_number_device", null)!!
        assertEquals(View.GONE, b.serialNumberLayout.visibility)
        assertEquals("SN: $sn", b.snView.text.toString())
        b.snView.performClick()
        assertEquals(sn, clip(activity))

        // Recorded starts are cleared so that the next started activity is the one the support row
        // launched.
        shadowOf(activity).clearNextStartedActivities()
        b.supportLayout.performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)

        b.panelLayout.performClick(); h.idle()
        assertEquals(R.id.webLoginFragment, activity.navController.currentDestination?.id)
        assertEquals("http://127.0.0.1/panel", activity.navController.currentBackStackEntry!!.arguments!!.getString("url"))
        // Pops the web screen to return to settings before the logout checks.
        activity.navController.popBackStack(); h.idle()

        // Outside demo mode: MainActivity again, marked as logged out; the settings stay.
        h.prefs.edit().putBoolean("demo_mode", false).commit()
        b.logoutButton.performClick()
        assertTrue(shadowOf(activity).nextStartedActivity.getBooleanExtra("user_is_logged_out", false))
        assertEquals("licence", h.prefs.getString("token", null))

        // Demo mode: the toast, then everything stored is cleared and "logged in = false" posted.
        h.prefs.edit().putBoolean("demo_mode", true).commit()
        var posted: Boolean? = null
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { posted = i.getBooleanExtra("user_logged_in", true) }
        }, IntentFilter("user_logged_in"))
        b.logoutButton.performClick()
        assertEquals("لطفاً دوباره وارد شوید", ShadowToast.getTextOfLatestToast())
        // The clearing runs as a delayed task on the main looper, so the clock is advanced 2500 ms
        // before the token is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertNull(h.prefs.getString("token", null))
        // posted stays null if no broadcast arrives, so comparing it with false checks that the
        // extra was both sent and false.
        assertEquals(false, posted)

        b.shutDown.performClick(); h.idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The neutral button closes the confirmation without finishing the activity; only the
        // positive button, clicked next, finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); h.idle()
        assertFalse(activity.isFinishing)
        b.shutDown.performClick(); h.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); h.idle()
        assertTrue(activity.isFinishing)
    }
}
