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
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4")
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

    private fun content(dialog: SweetAlertDialog) = dialog.findViewById<android.widget.TextView>(cn.pedant.SweetAlert.R.id.content_text)!!.text.toString()

    private fun typeMobile(mobile: String) {
        val view = (screen() as MobileFragment).requireView()
        for (d in mobile) view.findViewById<View>(activity.resources.getIdentifier("btn_$d", "id", activity.packageName))!!.performClick()
        view.findViewById<View>(R.id.btn_enter)!!.performClick()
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
        until("the brand") { prefs.getText("brand_name") == "فروشگاه نمونه" }
        assertEquals("فروشگاه نمونه", (screen() as MobileFragment).binding.title.text.toString())
        assertEquals("{\"7\":\"پوشاک\"}", prefs.getText("categories"))
        assertEquals("گروه کالا", prefs.getText("category_title"))
        assertTrue(content(sweetDialog()!!).startsWith("نسخه جدید"))
        val varsStatus = server.devices().values.first { it.containsKey("varsStatus") }["varsStatus"]
        assertEquals("{\"name\":true,\"birthdate\":true,\"sex\":true}", varsStatus)
    }

    private fun customer() = server.addCustomer("09121234567", "علی", "رضایی", "1370/03/13", "1", "7", "09350000000", 4, 20000)

    private fun <T : View> views(root: View, type: Class<T>): List<T> = when {
        type.isInstance(root) -> listOf(type.cast(root)!!)
        root is ViewGroup -> (0 until root.childCount).flatMap { views(root.getChildAt(it), type) }
        else -> emptyList()
    }

    private fun resultOf(dialog: () -> SweetAlertDialog?): SweetAlertDialog {
        until("a dialog") { dialog() != null }
        return dialog()!!
    }

    @Test
    fun knownCustomerOpensTheFormWithTheirData() {
        customer()
        val form = openForm("09121234567")
        val b = form.binding
        assertEquals("09121234567", form.navArgs.mobile)
        assertEquals("علی", b.name.text.toString())
        assertEquals("رضایی", b.family.text.toString())
        assertEquals("1370/03/13", b.birthDateEdit.text.toString())
        assertEquals("1", form.sex)
        assertEquals("09350000000", form.refer)
        assertEquals("تعداد مراجعه: 4، موجودی کیف پول: 20,000 تومان", b.visitsStatus.text.toString())
    }

    @Test
    fun rejectedNumberShowsTheServersError() {
        start()
        typeMobile("0912")
        val dialog = resultOf { sweetDialog() }
        assertEquals("شماره موبایل معتبر نیست", content(dialog))
        assertTrue(screen() is MobileFragment)
    }

    @Test
    fun unregisteredCustomerGetsAnEmptyForm() {
        val form = openForm("09129999999")
        assertEquals("اطلاعات مشتری دریافت نشد", form.binding.visitsStatus.text.toString())
        assertEquals("", form.binding.name.text.toString())
        assertEquals(View.GONE, form.binding.useWalletCheck.visibility)
    }

    @Test
    fun offlineLookupGoesOnWithAnEmptyForm() {
        start()
        server.stop()
        typeMobile("09121234567")
        until("the payment form") { screen() is PaymentFragment }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("عدم اتصال"))
        assertEquals("-1", (screen() as PaymentFragment).navArgs.data.visits)
    }

    @Test
    fun amountAndWalletAreChecked() {
        customer()
        val b = openForm("09121234567").binding
        b.pay.performClick()
        assertEquals("مبلغ را وارد کنید", ShadowToast.getTextOfLatestToast())
        b.amountEdit.setText("0")
        b.pay.performClick()
        assertEquals("مبلغ را صحیح وارد کنید", ShadowToast.getTextOfLatestToast())
        b.amountEdit.setText("50000")
        assertEquals("50,000", b.amountEdit.text.toString())
        b.useWalletCheck.performClick()
        assertEquals("20,000", b.walletInput.text.toString())
        assertEquals("مبلغ قابل پرداخت: 30,000 تومان", b.finalPayment.text.toString())
        b.walletInput.setText("25000")
        b.pay.performClick()
        assertEquals("مبلغ وارد شده کیف پول باید کمتر از موجودی باشد", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun paidPurchaseIsSubmittedWithTheForm() {
        server.setCategory("7", "پوشاک")
        server.setCategory("8", "کفش")
        customer()
        val form = openForm("09121234567")
        val b = form.binding
        b.birthDateEdit.performClick()
        val picker = ShadowDialog.getLatestDialog()
        val (year, month, day) = views(picker.window!!.decorView, NumberPicker::class.java)
        year.value = 1371; month.value = 5; day.value = 20
        views(picker.window!!.decorView, android.widget.Button::class.java).first { it.text == "باشه" }.performClick()
        assertEquals("1371/05/20", b.birthDateEdit.text.toString())
        b.sexToggle.findViewById<View>(R.id.woman)!!.performClick()
        b.categorySpinner.onItemClickListener.onItemClick(null, null, 1, 1)
        b.refer.setText("09351111111")
        b.amountEdit.setText("50000")
        b.useWalletCheck.performClick()
        b.walletInput.setText("5000")
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "ir.maiaco.axp8" })
        b.pay.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, 1, null)
        val dialog = resultOf { sweetDialog() }
        val visit = server.payments().single()
        assertEquals(listOf(50000L, 5000L), listOf(visit.amount, visit.walletUsed))
        assertEquals(mapOf("birthDate" to "1371/05/20", "sex" to "2", "category" to "8", "refer" to "09351111111", "wallet" to "5000"),
            visit.fields.filterKeys { it in setOf("birthDate", "sex", "category", "refer", "wallet") })
        assertEquals("به فروشگاه خوش آمدید", content(dialog))
        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()
        idle()
        assertTrue(screen() is MobileFragment)
    }

    @Test
    fun unpaidPaymentCanBeRecordedAsFailed() {
        customer()
        val b = openForm("09121234567").binding
        b.amountEdit.setText("50000")
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "ir.maiaco.axp8" })
        b.pay.performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        val failed = resultOf { sweetDialog() }
        assertEquals("پرداخت انجام نشد", content(failed))
        failed.getButton(SweetAlertDialog.BUTTON_CANCEL).performClick()
        until("the visit") { server.visits().isNotEmpty() }
        assertEquals("0", server.visits().single().payStatus)
    }

    @Test
    fun withoutThePaymentAppTheFormIsSavedUnpaid() {
        customer()
        val b = openForm("09121234567").binding
        b.amountEdit.setText("50000")
        b.pay.performClick()
        val notFound = resultOf { sweetDialog() }
        assertEquals("برنامه پرداخت روی دستگاه نصب نیست", content(notFound))
        notFound.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()
        until("the visit") { server.visits().isNotEmpty() }
        assertEquals("2", server.visits().single().payStatus)
        assertEquals(50000L, server.visits().single().amount)
    }

    @Test
    fun saveWithoutPaymentSubmitsAndShowsTheResult() {
        customer()
        openForm("09121234567").binding.saveToDatabase.performClick()
        val dialog = resultOf { sweetDialog() }
        assertEquals("به فروشگاه خوش آمدید", content(dialog))
        assertEquals("2", server.visits().single().payStatus)
        assertEquals(5, server.customer("09121234567").visits)
    }
}
