/*
 * Checks MainActivity's top bar and shared behaviour: the start screen and locale without a
 * licence token, the password dialog in front of settings, the device-serial dialog and clipboard,
 * sound and vibration on local broadcasts, and back navigation. Each test writes preferences into
 * the app's own file before launching, because the screens read them at start. launchBehindLicence
 * adds a token, so the activity opens on the mobile screen instead of the define-code screen.
 * After each click the main looper is idled, so navigation and dialogs have taken effect before
 * the assertions run.
 */
package mainscreen

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Vibrator
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import app.ui.PasswordDialogFragment
import ir.solraVio.vipCrm.MainActivity
import mydnspanel.numberEntry.nabzekar.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.AppHarness

/** Start, password gate, device-serial dialog, sounds and the back button. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val h = AppHarness(ApplicationProvider.getApplicationContext())

    @Before fun setUp() { h.start(); h.prefs.edit().putString("serial", "100001").commit() }
    @After fun tearDown() { h.stop() }

    private fun MainActivity.destination() = navController.currentDestination?.id

    private fun launchBehindLicence(): MainActivity {
        h.prefs.edit().putString("token", "licence").commit()
        return h.launch().get()
    }

    @Test fun startsOnCodeScreenWithoutTokenInPersian() {
        val activity = h.launch().get()
        assertEquals(R.id.defineCodeFragment, activity.destination())
        // The first configured locale is expected to be Persian, although the test never sets one.
        assertEquals("fa", activity.resources.configuration.locales[0].language)
        val bar = activity.binding!!
        assertEquals(View.VISIBLE, bar.topLayout.visibility)
        assertEquals(View.VISIBLE, bar.deviceSerial.visibility)
        assertEquals(View.GONE, bar.setting.visibility)
    }

    @Test fun passwordGateOpensSettingsForUserPasswordAndAdminForm() {
        h.prefs.edit().putString("setting_active_password", "1234").commit()
        val activity = launchBehindLicence()
        assertEquals(R.id.mobileFragment, activity.destination())
        fun enter(text: String) {
            // single() fails when no password dialog is open or when more than one is open, so
            // each entry also asserts that exactly one is showing.
            val dialog = activity.supportFragmentManager.fragments.filterIsInstance<PasswordDialogFragment>().single()
            dialog.binding.pass.setText(text)
            dialog.binding.check.performClick()
            h.idle()
        }
        fun dialog() = activity.supportFragmentManager.fragments.filterIsInstance<PasswordDialogFragment>().firstOrNull()

        activity.binding!!.setting.performClick(); h.idle()
        // A wrong password leaves the dialog open and the destination unchanged.
        enter("0000")
        assertNotNull(dialog())
        assertEquals(R.id.mobileFragment, activity.destination())
        enter("1234")
        assertNull(dialog())
        assertEquals(R.id.settingFragment, activity.destination())

        // Popping back to mobileFragment makes the top bar's settings button usable again for the
        // admin form.
        activity.navController.popBackStack(); h.idle()
        activity.binding!!.setting.performClick(); h.idle()
        // With a colon in the entry, the test expects settings to open and the text before the
        // colon to be stored as the admin password.
        enter("boss:1234")
        assertEquals(R.id.settingFragment, activity.destination())
        assertEquals("boss", h.prefs.getString("setting_admin_password", null))
    }

    @Test fun deviceSerialDialogShowsAndCopiesTheSerial() {
        val activity = h.launch().get()
        activity.binding!!.deviceSerial.performClick(); h.idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("100001", dialog.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        dialog.findViewById<Button>(R.id.btnOk)!!.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("100001", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("کپی شد", ShadowToast.getTextOfLatestToast())
        // No serial stored yet (its request failed): the tap opens nothing and does not crash.
        h.prefs.edit().remove("serial").commit()
        activity.binding!!.deviceSerial.performClick(); h.idle()
        // ShadowDialog keeps the last shown dialog until a new one appears, so equality with the
        // earlier dialog proves the second tap created none.
        assertEquals(dialog, ShadowDialog.getLatestDialog())
    }

    @Test fun broadcastsPlayTheirSoundAndVibrateBySetting() {
        h.prefs.edit().putBoolean("setting_active_sound", true).putBoolean("setting_active_vibrate", false).commit()
        val activity = launchBehindLicence()
        val broadcasts = LocalBroadcastManager.getInstance(activity)
        // The shadowed Vibrator records the duration of its last vibrate call, which stays 0 when
        // nothing has vibrated.
        val vibrator = shadowOf(activity.getSystemService(Vibrator::class.java))

        broadcasts.sendBroadcast(Intent("success")); h.idle()
        // The harness gives every media file a duration, so the players can prepare and start
        // under Robolectric.
        assertTrue(activity.successPlayer.isPlaying)
        assertFalse(activity.errorPlayer.isPlaying)
        assertEquals(0L, vibrator.milliseconds)

        // The settings change while the activity is live, so the test expects the broadcast
        // handling to read them on each broadcast rather than once at launch.
        h.prefs.edit().putBoolean("setting_active_sound", false).putBoolean("setting_active_vibrate", true).commit()
        broadcasts.sendBroadcast(Intent("error")); h.idle()
        assertFalse(activity.errorPlayer.isPlaying)
        assertEquals(400L, vibrator.milliseconds)
    }

    @Test fun backPopsTheNavigation() {
        val activity = launchBehindLicence()
        activity.binding!!.setting.performClick(); h.idle()
        assertEquals(R.id.settingFragment, activity.destination())
        // Back goes through the dispatcher as a system back press would, popping settings and
        // showing the top bar again.
        activity.onBackPressedDispatcher.onBackPressed(); h.idle()
        assertEquals(R.id.mobileFragment, activity.destination())
        assertEquals(View.VISIBLE, activity.binding!!.topLayout.visibility)
    }
}
