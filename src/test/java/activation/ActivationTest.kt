/*
 * Robolectric tests that drive MainActivity through both activation paths: the code keypad of
 * DefineCodeFragment and the panel page in WebLoginFragment. Before each test, setUp starts the
 * harness, commits a serial and grants the phone-state permission. Each test then launches the
 * activity through the harness, reads the shown fragment with screen() and waits on harness
 * conditions before it asserts. Both paths must send an activate request, store no token and stay
 * on the screen they started from.
 */
package activation

import android.Manifest
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Vibrator
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.databinding.FormBinding
import cn.pedant.SweetAlert.SweetAlertDialog
import ir.solraVio.vipCrm.MainActivity
import ir.solraVio.vipCrm.ui.WebLoginFragment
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
import testsupport.AppHarness

/** Activation by code and the web login page: both end at the licence stand-in's refusal. */
@RunWith(RobolectricTestRunner::class)
class ActivationTest {
    /**
     * The harness is started in setUp and stopped in tearDown, so each test gets its own started
     * harness around the Robolectric application.
     */
    private val h = AppHarness(ApplicationProvider.getApplicationContext())

    @Before fun setUp() {
        h.start()
        // The serial is committed rather than applied, so it is on disk before launch reads it.
        // Start-up then takes the path for a device that already has a serial, not the fetch that
        // CoreJobsTest checks.
        h.prefs.edit().putString("serial", "100001").commit()
        // startApp (support phone, panel URL) follows the push token, asked once the phone permission is held
        shadowOf(h.app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
    }
    @After fun tearDown() { h.stop() }

    /**
     * first() throws while the nav host has no child, so this is only called after launch has
     * returned an activity.
     */
    private fun MainActivity.screen(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment).childFragmentManager.fragments.first()

    private fun SweetAlertDialog.content() = findViewById<TextView>(cn.pedant.SweetAlert.R.id.content_text).text.toString()

    /**
     * The receiver only collects broadcasts sent after this call, so registering it just before
     * the enter click keeps earlier errors out of the count checked later.
     */
    private fun errorBroadcasts(context: Context): MutableList<Intent> = mutableListOf<Intent>().also { list ->
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) { list.add(intent) }
        }, IntentFilter("error"))
    }

    /**
     * The support number and the sound and vibrate settings are set before launch, so the fragment
     * sees them when it starts.
     */
    @Test fun codeScreenKeypadHelpSupportAndRefusal() {
        h.backend.setSupport("02112345678")
        h.prefs.edit().putBoolean("setting_active_sound", true).putBoolean("setting_active_vibrate", true).commit()
        val activity = h.launch().get()
        val fragment = activity.screen() as DefineCodeFragment
        val b = fragment.binding
        // The support number comes from the backend's start-up answer after launch, so the label
        // becomes visible only later and has to be waited for.
        h.waitUntil { b.support.visibility == View.VISIBLE }
        assertEquals("پشتیبانی: 02112345678", b.support.text.toString())

        // help dialog, closed by its button
        assertEquals(View.VISIBLE, b.infoIcon.visibility)
        // The harness is idled after the click so the help dialog is showing before
        // getLatestDialog reads it.
        b.infoIcon.performClick(); h.idle()
        val help = ShadowDialog.getLatestDialog() as SweetAlertDialog
        assertTrue(help.content().contains("آیکون ورود"))
        help.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick(); h.idle()
        assertFalse(help.isShowing)

        // enter with an empty field sends nothing
        b.enter.performClick(); h.idle()
        // The latest dialog is still the help dialog, so the empty enter showed nothing new; the
        // null headers below show that no activate request went out.
        assertSame(help, ShadowDialog.getLatestDialog())
        assertNull(h.backend.lastHeaders("activate"))

        // keypad: digits, backspace, click sound and vibration, the help icon hidden while typed
        for (key in listOf(b.button1, b.button2, b.button3, b.backspace, b.button4)) key.performClick()
        // Keys 1, 2, 3 give "123", backspace drops the 3 and key 4 follows, so the field reads
        // "124".
        assertEquals("124", b.input.text.toString())
        assertEquals(View.GONE, b.infoIcon.visibility)
        // With the sound and vibrate settings on, each key press plays the click player and
        // vibrates for 200 ms.
        assertTrue(fragment.mediaPlayer!!.isPlaying)
        assertEquals(200L, shadowOf(activity.getSystemService(Vibrator::class.java)).milliseconds)

        // enter: activate is sent and refused
        val errors = errorBroadcasts(activity)
        // This click sends activate; the refusal arrives asynchronously, so the test waits for an
        // ERROR_TYPE dialog rather than idling.
        b.enter.performClick()
        h.waitUntil { (ShadowDialog.getLatestDialog() as? SweetAlertDialog)?.alertType == SweetAlertDialog.ERROR_TYPE }
        assertEquals("کد فعال سازی معتبر نیست", (ShadowDialog.getLatestDialog() as SweetAlertDialog).content())
        assertNotNull(h.backend.lastHeaders("activate"))
        // After the refusal the field is cleared and exactly one error broadcast is sent. No token
        // is stored, and navigation stays on the code screen.
        assertEquals("", b.input.text.toString())
        assertEquals(1, errors.size)
        assertNull(h.prefs.getString("token", null))
        assertEquals(R.id.defineCodeFragment, activity.navController.currentDestination?.id)
    }

    /**
     * Opens the web login after start-up, checks the URL and cookies the WebView gets, then checks
     * how a panel redirect that carries a code is handled.
     */
    @Test fun webLoginLoadsPanelWithCookiesAndSendsItsCode() {
        val panel = "https://panel.test/device"
        h.backend.setPanelUrl(panel)
        val activity = h.launch().get()
        // The activity keeps the panel URL from the start-up answer in cachedToken; the web button
        // is only clicked once that value holds the URL set above.
        h.waitUntil { activity.cachedToken == panel }
        activity.binding!!.web.performClick(); h.idle()
        val fragment = activity.screen() as WebLoginFragment
        val webView = fragment.binding.webView
        assertEquals(panel, shadowOf(webView).lastLoadedUrl)
        // The app cookie must carry the package's versionName, so it is read from the package
        // manager instead of being hard-coded.
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        val cookies = CookieManager.getInstance().getCookie(panel)
        assertTrue(cookies, cookies.contains("_radinCustomerApp=$version"))
        assertTrue(cookies, cookies.contains("_radinCustomerAppType=2"))

        // the panel page hands over an activation code: it goes to activate, not into the WebView
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("$panel/activate?code=654321")
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // true means the WebViewClient took the URL itself and the WebView does not load it.
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, request))
        // A null progress value gives null, not false, so this waits for the activate request and
        // for a progress dialog that exists and is no longer showing.
        h.waitUntil { h.backend.lastHeaders("activate") != null && (fragment.progress.value as Dialog?)?.isShowing == false }
        assertNull(h.prefs.getString("token", null))
        // The last loaded URL is still the panel, which confirms the activate URL never went into
        // the WebView.
        assertEquals(panel, shadowOf(webView).lastLoadedUrl)
        assertEquals(R.id.webLoginFragment, activity.navController.currentDestination?.id)
    }
}
