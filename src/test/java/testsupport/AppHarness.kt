package testsupport

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import android.provider.Settings
import app.messaging.MessagingHelper
import app.messaging.NotificationParams
import app.sdk.SdkServiceManager
import com.google.firebase.provider.FirebaseInitProvider
import com.smartpos.sdk.DeviceService
import ir.solraVio.vipCrm.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import standin.backend.DeviceWebService

/**
 * Does the host's part for the tests and the start: the backend stand-in on loopback (the app's
 * base URL pointed at it), the POS device stand-in registered, an ANDROID_ID, the media player
 * able to play the raw sounds, Firebase's init provider run; then MainActivity as a launcher
 * starts it.
 */
class AppHarness(val app: Application) {
    val backend = DeviceWebService()
    lateinit var device: DeviceService
    private val launched = mutableListOf<ActivityController<MainActivity>>()

    fun start(): AppHarness {
        backend.start()
        System.setProperty("app.baseUrl", backend.baseUrl())
        // A new process starts without the POS SDK client's singletons: drop an earlier test's.
        SdkServiceManager.instance?.handler?.looper?.quit()
        SdkServiceManager.instance = null
        NotificationParams.instance = null
        MessagingHelper.instance = null
        common.InitCallback.initialized = false
        device = standin.device.SmartPosStandIn.register(app)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6")
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, app.packageName + ".firebaseinitprovider")
        return this
    }

    /** Ends what the test started; a live activity would outlast its test in AppCompat's static list. */
    fun stop() {
        launched.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        backend.stop()
        System.clearProperty("app.baseUrl")
    }

    /** The app's own preference file (PreferenceStore's "app_prefs"). */
    val prefs: SharedPreferences get() = app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    fun launch(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { launched += it; idle() }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            Thread.sleep(20)
        }
    }
}
