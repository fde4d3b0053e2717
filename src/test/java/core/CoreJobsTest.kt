/*
 * Robolectric tests of start-up work in MainActivity and AppClass: dark theme, Hilt injection into
 * the fragments NavHost creates, serial fetching, the offline dialog, the startApp registration
 * with its update dialog, the device serial, and the replay of requests stored offline. Each test
 * starts and stops its own harness, sets preferences and backend answers before launching, and
 * waits on harness or backend state because the work finishes after launch returns. The backend's
 * device and serial records are keyed by deviceId, which the assertions compare with what the app
 * sent.
 */
package core

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.db.PendingRequest
import app.di.AppComponent
import com.google.gson.Gson
import ir.solraVio.vipCrm.AppClass
import ir.solraVio.vipCrm.MainActivity
import ir.solraVio.vipCrm.db.AppDatabase
import ir.solraVio.vipCrm.ui.defineCode.DefineCodeFragment
import mydnspanel.numberEntry.nabzekar.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import testsupport.AppHarness
import java.time.Duration
import kotlinx.coroutines.job

/** Theme and fragment injection, the serial, startApp, the device serial, and the offline store and replay. */
@RunWith(RobolectricTestRunner::class)
class CoreJobsTest {
    private val h = AppHarness(ApplicationProvider.getApplicationContext())
    /**
     * This is the value expected in the Rd-Id header and the key of the backend's device and
     * serial records, so it must match the id the app sends when it runs under the harness.
     */
    private val deviceId = "a1b2c3d4e5f6"

    @Before fun setUp() { h.start() }
    @After fun tearDown() { h.stop() }

    /**
     * commit writes synchronously, so the serial is stored before any launch that follows.
     */
    private fun withSerial() = h.prefs.edit().putString("serial", "100001").commit()

    /**
     * Reads a text view by id in the latest dialog; it throws if no dialog has been shown or the
     * id is absent from it.
     */
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    /**
     * The night mode starts as MODE_NIGHT_NO and changes only after AppClass.onCreate runs again
     * with the dark-theme preference set. The later checks need a serial so the start screen is
     * DefineCodeFragment, and they show that it shares the activity's preference store and
     * database.
     */
    @Test fun appliesStoredDarkThemeAndInjectsTheFragmentsNavHostCreates() {
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        h.prefs.edit().putBoolean("setting_active_dark_theme", true).commit()
        (h.app as AppClass).onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        withSerial()
        val activity = h.launch().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment
        val fragment = host.childFragmentManager.fragments.single() as DefineCodeFragment
        assertSame(activity.pref, fragment.pref)
        assertSame(activity.database, fragment.database)
        assertNotNull(fragment.gson)
        assertSame(fragment.pref, fragment.viewModel.preferenceStore)
        assertEquals(deviceId, fragment.viewModel.getHeaders(activity)["Rd-Id"])
        assertNotNull(fragment.viewModel.getApi())
    }

    /**
     * With no serial stored, launch fetches one. The backend's issuedSerials maps each serial it
     * handed out to the device id that asked for it.
     */
    @Test fun fetchesASerialWhenNoneIsStored() {
        h.launch()
        h.waitUntil { h.prefs.contains("serial") }
        val serial = h.prefs.getString("serial", null)
        assertEquals(deviceId, h.backend.issuedSerials()[serial])
    }

    @Test fun offlineStartBlocksWithTheNoInternetDialog() {
        val cm = h.app.getSystemService(ConnectivityManager::class.java)
        // Empty network capabilities make the active network look offline before launch.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        val activity = h.launch().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelable)
        assertTrue(dialogText(android.R.id.message).contains("اینترنت"))
        // No getSerial request was sent, so the offline check runs before any network call; the
        // positive button then finishes the activity.
        assertNull(h.backend.lastHeaders("getSerial"))
        dialog.findViewById<Button>(android.R.id.button1).performClick(); h.idle()
        assertTrue(activity.isFinishing)
    }

    /**
     * disableVersion is passed to the backend's version answer: 0 gives an optional update dialog
     * and 1 a forced one. The phone-state permission has to be held for startApp to run. The wait
     * lasts until the backend has registered the device and a dialog is shown.
     */
    private fun startRegistered(disableVersion: Int): MainActivity {
        withSerial()
        shadowOf(h.app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        h.backend.setVersion(2, disableVersion, "https://dl.test/app.apk")
        return h.launch().get().also { h.waitUntil { h.backend.devices().containsKey(deviceId) && ShadowDialog.getLatestDialog() != null } }
    }

    @Test fun startRegistersThePushTokenAndAppliesTheAnswer() {
        h.backend.setPanelUrl("https://panel.test/p")
        h.backend.setSupport("02188776655")
        // Collects the tel extra of each local "support" broadcast, so the assertion can show the
        // support number was broadcast once.
        val tels = mutableListOf<String?>()
        LocalBroadcastManager.getInstance(h.app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { tels.add(i.getStringExtra("tel")) }
        }, IntentFilter("support"))
        h.prefs.edit().putString("serial_number_device", h.device.serialNumber).commit()   // as an earlier start stored it
        val activity = startRegistered(0)

        val device = h.backend.devices().getValue(deviceId)
        // These are the values the backend recorded for the device; Rd-Token is null because no
        // licence token is stored in this test.
        assertEquals("n/a", device["pushID"])
        assertEquals("1", device["Rd-Type"])
        assertEquals("1.0", device["Rd-Version"])
        assertEquals("1", device["Rd-VersionCode"])
        assertEquals(h.device.serialNumber, device["Rd-Sn"])
        assertNull(device["Rd-Token"])
        assertEquals("https://panel.test/p", h.prefs.getString("panel_url", null))
        assertEquals("02188776655", h.prefs.getString("support", null))
        assertEquals(listOf("02188776655"), tels)

        // With disableVersion 0 the dialog is cancelable. Its download button opens the URL given
        // to setVersion, and its OK button dismisses it.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialogText(R.id.tvMessage).startsWith("جهت استفاده"))
        assertTrue(shadowOf(dialog).isCancelable)
        dialog.findViewById<Button>(R.id.btn_download).performClick()
        assertEquals(Uri.parse("https://dl.test/app.apk"), shadowOf(activity).nextStartedActivity.data)
        dialog.findViewById<Button>(R.id.btnOk).performClick()
        assertFalse(dialog.isShowing)
    }

    /**
     * With disableVersion 1 the dialog shows the expired-version text, hides OK and cannot be
     * cancelled, so the user cannot get past it.
     */
    @Test fun disabledVersionForcesTheUpdate() {
        startRegistered(1)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialogText(R.id.tvMessage).startsWith("نسخه اپلیکیشن شما منقضی"))
        assertEquals(View.GONE, dialog.findViewById<Button>(R.id.btnOk).visibility)
        assertFalse(shadowOf(dialog).isCancelable)
    }

    /**
     * The device serial comes from the device's getDeviceInfo call and is stored under
     * serial_number_device.
     */
    @Test fun storesTheDeviceSerialReadFromThePosDevice() {
        withSerial()
        h.launch()
        h.waitUntil { h.prefs.contains("serial_number_device") }
        assertEquals(h.device.serialNumber, h.prefs.getString("serial_number_device", null))
        assertTrue(h.device.calls.contains("DeviceApi/getDeviceInfo"))
    }

    /** A payment stored while offline (as submitPaymentRequest stores it), then the app started. */
    private fun startWithStoredRequest(): Pair<MainActivity, AppDatabase> {
        withSerial()
        val db = ((h.app as AppClass).generatedComponent() as AppComponent).provideAppDatabaseProvider.get() as AppDatabase
        val body = mapOf("action" to "submitData", "time" to "1700000000", "mobile" to "09121234567", "amount" to "50000", "payStatus" to "2")
        db.transactionDao().insert(PendingRequest(null, Gson().toJson(body)))
        val activity = h.launch().get()
        h.waitUntil { activity.binding!!.topText.text.toString() == "1" }
        assertNull(h.backend.lastHeaders("submitData"))   // nothing sent before the timer's 10 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // the replay is a coroutine in the activity's scope: wait until it has handled the answer
        h.waitUntil { h.backend.lastHeaders("submitData") != null && activity.lifecycleScope.coroutineContext.job.children.none() }
        return activity to db
    }

    /**
     * With a token stored, the replay is accepted and recorded as a visit with its mobile and
     * payStatus. The request carries the token, and afterwards the counter drops to 0 and the
     * table is empty.
     */
    @Test fun storedRequestIsReplayedAfterTenSecondsAndRemoved() {
        h.prefs.edit().putString("token", "licence").commit()
        val (activity, db) = startWithStoredRequest()
        val visit = h.backend.visits().single()
        assertEquals("09121234567", visit.mobile)
        assertEquals("2", visit.payStatus)
        assertEquals("licence", h.backend.lastHeaders("submitData")!!["Rd-Token"])
        h.waitUntil { activity.binding!!.topText.text.toString() == "0" }
        assertNull(db.transactionDao().getFirst())
    }

    /**
     * Without a token the replay is refused. No visit is recorded, the row stays in the table, and
     * the counter stays at 1.
     */
    @Test fun refusedReplayKeepsTheStoredRequest() {
        val (activity, db) = startWithStoredRequest()   // no token: the server answers status false
        assertNull(h.backend.lastHeaders("submitData")!!["Rd-Token"])
        assertTrue(h.backend.visits().isEmpty())
        assertNotNull(db.transactionDao().getFirst())
        assertEquals("1", activity.binding!!.topText.text.toString())
    }
}
