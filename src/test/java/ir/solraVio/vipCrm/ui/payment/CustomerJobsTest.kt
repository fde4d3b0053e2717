package ir.solraVio.vipCrm.ui.payment

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.fragment.app.Fragment
import app.databinding.FragmentPaymentBinding
import cn.pedant.SweetAlert.SweetAlertDialog
import ir.solraVio.vipCrm.MainActivity
import ir.solraVio.vipCrm.ui.enterMobile.MobileFragment
import mydnspanel.numberEntry.nabzekar.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import standin.backend.DeviceWebService
import standin.device.SmartPosStandIn

/** Jobs 7 (shop info), 8 (customer lookup) and 9 (payment form), behind a stored licence token. */
@RunWith(RobolectricTestRunner::class)
class CustomerJobsTest {
    private val server = DeviceWebService()
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        server.start()
        System.setProperty("app.baseUrl", server.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        SmartPosStandIn.register(app)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
            .putString("token", "licence").putString("serial", "100001")
            .putBoolean("setting_active_name", true).putBoolean("setting_active_birthdate", true)
            .putBoolean("setting_active_sex", true).putBoolean("setting_refer", true)
            .putBoolean("setting_active_amount", true).putBoolean("setting_active_balance", true)
            .commit()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("app.baseUrl")
    }

    private fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    private fun idle(ms: Long = 300) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun until(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun screen(): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_main)!!.childFragmentManager.fragments.last()

    private fun sweetDialog(): SweetAlertDialog? =
        ShadowDialog.getShownDialogs().filterIsInstance<SweetAlertDialog>().lastOrNull { it.isShowing }

    private fun content(dialog: SweetAlertDialog) = dialog.findViewById<android.widget.TextView>(cn.pedant.SweetAlert.R.id.content_text).text.toString()

    private fun typeMobile(mobile: String) {
        val view = (screen() as MobileFragment).requireView()
        for (d in mobile) view.findViewById<View>(activity.resources.getIdentifier("btn_$d", "id", activity.packageName)).performClick()
        view.findViewById<View>(R.id.btn_enter).performClick()
    }

    private fun openForm(mobile: String): PaymentFragment {
        start()
        typeMobile(mobile)
        until("the payment form") { screen() is PaymentFragment }
        idle()
        return screen() as PaymentFragment
    }

    @Test
    fun shopInfoIsShownAndStored() {
        server.setBrand("فروشگاه نمونه")
        server.setCategory("7", "پوشاک")
        server.setCategoryTitle("گروه کالا")
        server.setVersionNew(true)
        start()
        val prefs = activity.pref
        idle(3000)
        println("DBG screen=" + screen() + " hdr=" + server.lastHeaders("getInfo") + " startApp=" + server.lastHeaders("startApp") + " brand=" + prefs.getText("brand_name") + " dialogs=" + ShadowDialog.getShownDialogs())
        until("the brand") { prefs.getText("brand_name") == "فروشگاه نمونه" }
        assertEquals("فروشگاه نمونه", (screen() as MobileFragment).binding.title.text.toString())
        assertEquals("{\"7\":\"پوشاک\"}", prefs.getText("categories"))
        assertEquals("گروه کالا", prefs.getText("category_title"))
        assertTrue(content(sweetDialog()!!).startsWith("نسخه جدید"))
        val varsStatus = server.devices().values.first { it.containsKey("varsStatus") }["varsStatus"]
        assertEquals("{\"name\":true,\"birthdate\":true,\"sex\":false}".replace("\"sex\":false", "\"sex\":true"), varsStatus)
    }
}
