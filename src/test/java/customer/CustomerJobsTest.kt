/*
 * Robolectric tests of the customer flow in MainActivity: shop info from start-up, the mobile
 * keypad lookup in MobileFragment, and the PaymentFragment form through pay, save, failure and
 * offline storage. setUp stores a licence token, a serial and the setting flags, so launch goes
 * straight to the mobile screen. The helpers chain in this order: lookUp launches and types a
 * number, form registers a customer and waits for the payment screen, and dialog waits for a
 * showing SweetAlertDialog. Each payment outcome is fed back through Robolectric's activity result
 * and checked against what the backend recorded.
 */
package customer

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import app.flow.ResultCollector
import app.ui.Success
import cn.pedant.SweetAlert.SweetAlertDialog
import ir.solraVio.vipCrm.MainActivity
import ir.solraVio.vipCrm.ui.enterMobile.MobileFragment
import ir.solraVio.vipCrm.ui.payment.PaymentFragment
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import mydnspanel.numberEntry.nabzekar.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import retrofit2.Response
import testsupport.AppHarness

/** Shop info, customer lookup and the payment form, behind a stored licence token. */
@RunWith(RobolectricTestRunner::class)
class CustomerJobsTest {
    private val h = AppHarness(ApplicationProvider.getApplicationContext())
    /**
     * This is set either by lookUp when it launches or by the test itself; screen and
     * installPaymentApp read it, so it must be assigned before either is called.
     */
    private lateinit var activity: MainActivity

    /**
     * sex is off while name and birthdate are on, so the form hides the sex toggle.
     * shopInfoIsShownAndStored checks that these three flags reach the backend as varsStatus.
     */
    @Before fun setUp() {
        h.start()
        h.prefs.edit().putString("token", "licence").putString("serial", "100001")
            .putBoolean("setting_active_name", true).putBoolean("setting_active_birthdate", true)
            .putBoolean("setting_active_sex", false).putBoolean("setting_refer", true)
            .putBoolean("setting_active_amount", true).putBoolean("setting_active_balance", true).commit()
    }

    @After fun tearDown() { h.stop() }

    /**
     * last() is used because navigation can leave more than one child fragment in the host; the
     * newest one is the screen on top.
     */
    private fun screen() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_main)!!.childFragmentManager.fragments.last()

    /**
     * Waits until some SweetAlertDialog is showing and returns the latest shown one that still is.
     * Dialogs dismissed earlier in the test are skipped.
     */
    private fun dialog(): SweetAlertDialog {
        h.waitUntil { ShadowDialog.getShownDialogs().any { it is SweetAlertDialog && it.isShowing } }
        return ShadowDialog.getShownDialogs().filterIsInstance<SweetAlertDialog>().last { it.isShowing }
    }

    private fun text(d: SweetAlertDialog) = d.findViewById<TextView>(cn.pedant.SweetAlert.R.id.content_text)!!.text.toString()

    /**
     * A digit d clicks digits[d], which is keypadButton(d+1): "0912" clicks buttons 1, 10, 2 and
     * 3. keypadButton12 then submits, and any non-digit character would index outside the list.
     */
    private fun lookUp(mobile: String, launch: Boolean = true) {
        if (launch) activity = h.launch().get()
        val keys = (screen() as MobileFragment).binding
        val digits = listOf(keys.keypadButton1, keys.keypadButton2, keys.keypadButton3, keys.keypadButton4, keys.keypadButton5,
            keys.keypadButton6, keys.keypadButton7, keys.keypadButton8, keys.keypadButton9, keys.keypadButton10)
        mobile.forEach { digits[it - '0'].performClick() }
        keys.keypadButton12.performClick()
    }

    /**
     * The known customer is always 09121234567 with 4 visits and a 20000 balance. Looking up any
     * other number gives an unregistered customer, and the helper waits until the payment screen
     * is on top.
     */
    private fun form(mobile: String = "09121234567"): PaymentFragment {
        h.backend.addCustomer("09121234567", "علی", "رضایی", "1370/03/13", "1", "7", "09350000000", 4, 20000)
        lookUp(mobile)
        h.waitUntil { screen() is PaymentFragment }
        return screen() as PaymentFragment
    }

    /**
     * Installs a package under the name the pay button looks for, so pay starts the payment
     * activity instead of showing the not-installed dialog.
     */
    private fun installPaymentApp() =
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "ir.maiaco.axp8" })

    /**
     * Collects views of the given type depth first in child order. Destructuring the date picker's
     * NumberPickers as year, month and day depends on that order.
     */
    private fun <T : View> views(v: View, type: Class<T>): List<T> =
        if (type.isInstance(v)) listOf(type.cast(v)!!)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it), type) } } ?: emptyList()

    /**
     * The brand, categories and title from start-up are written to the preference store and shown.
     * Setting versionNew makes start-up show the new-version dialog.
     */
    @Test fun shopInfoIsShownAndStored() {
        h.backend.setBrand("فروشگاه نمونه")
        h.backend.setCategory("7", "پوشاک")
        h.backend.setCategoryTitle("گروه کالا")
        h.backend.setVersionNew(true)
        activity = h.launch().get()
        h.waitUntil { activity.pref.getText("brand_name") == "فروشگاه نمونه" }
        assertEquals("فروشگاه نمونه", (screen() as MobileFragment).binding.title.text.toString())
        assertEquals("{\"7\":\"پوشاک\"}", activity.pref.getText("categories"))
        assertEquals("گروه کالا", activity.pref.getText("category_title"))
        assertEquals(true, text(dialog()).startsWith("نسخه جدید"))
        assertEquals("{\"name\":true,\"birthdate\":true,\"sex\":false}", h.backend.devices().values.single()["varsStatus"])
    }

    /**
     * The status line formats the balance with grouping, so 20000 is shown as 20,000.
     */
    @Test fun knownCustomerOpensTheFormWithTheirData() {
        val f = form()
        assertEquals("09121234567", f.navArgs.mobile)
        assertEquals(listOf("علی", "رضایی", "1370/03/13"), listOf(f.binding.name, f.binding.family, f.binding.birthDateEdit).map { it.text.toString() })
        assertEquals(listOf("1", "09350000000"), listOf(f.sex, f.refer))
        assertEquals(View.GONE, f.binding.sexToggleLayout.visibility)
        assertEquals("تعداد مراجعه: 4، موجودی کیف پول: 20,000 تومان", f.binding.visitsStatus.text.toString())
    }

    /**
     * "0912" is sent and rejected by the server. Its error text is shown, and navigation stays on
     * the mobile screen.
     */
    @Test fun rejectedNumberShowsTheServersError() {
        lookUp("0912")
        assertEquals("شماره موبایل معتبر نیست", text(dialog()))
        assertEquals(R.id.mobileFragment, activity.navController.currentDestination?.id)
    }

    @Test fun unregisteredCustomerGetsAnEmptyForm() {
        val f = form("09129999999")
        assertEquals("اطلاعات مشتری دریافت نشد", f.binding.visitsStatus.text.toString())
        assertEquals(View.GONE, f.binding.useWalletCheck.visibility)
    }

    /**
     * The backend is stopped after launch, so only the lookup fails. The form still opens, a toast
     * reports the lost connection, and visits is passed as "-1".
     */
    @Test fun offlineLookupGoesOnWithAnEmptyForm() {
        activity = h.launch().get()
        h.backend.stop()
        lookUp("09121234567", launch = false)
        h.waitUntil { screen() is PaymentFragment }
        assertEquals(true, ShadowToast.getTextOfLatestToast().contains("عدم اتصال"))
        assertEquals("-1", (screen() as PaymentFragment).navArgs.data.visits)
    }

    /**
     * An empty amount and then "0" are each refused with their own toast. With 50000 entered,
     * checking the wallet fills it with the 20000 balance, leaving 30000 to pay.
     */
    @Test fun amountAndWalletAreChecked() {
        val b = form().binding
        b.pay.performClick()
        assertEquals("مبلغ را وارد کنید", ShadowToast.getTextOfLatestToast())
        b.amountEdit.setText("0")
        b.pay.performClick()
        assertEquals("مبلغ را صحیح وارد کنید", ShadowToast.getTextOfLatestToast())
        b.amountEdit.setText("50000")
        b.useWalletCheck.performClick()
        assertEquals(listOf("50,000", "20,000"), listOf(b.amountEdit.text.toString(), b.walletInput.text.toString()))
        assertEquals("مبلغ قابل پرداخت: 30,000 تومان", b.finalPayment.text.toString())
        val watchers = shadowOf(b.walletInput).watchers.size
        // Unchecking and checking the wallet again must leave the number of text watchers
        // unchanged, so toggling does not stack listeners.
        b.useWalletCheck.performClick(); b.useWalletCheck.performClick()
        assertEquals(watchers, shadowOf(b.walletInput).watchers.size)
        // 25000 is more than the 20000 balance, so pay is refused with the wallet toast.
        b.walletInput.setText("25000")
        b.pay.performClick()
        assertEquals("مبلغ وارد شده کیف پول باید کمتر از موجودی باشد", ShadowToast.getTextOfLatestToast())
    }

    /**
     * The picker is set to 1371/5/20, which is sent zero-padded as 1371/05/20. The woman toggle is
     * sent as sex "2", and list position 1 picks the second category, "8". The payment activity is
     * answered with result code 1, and the backend then holds a single payment of 50000 with 5000
     * taken from the wallet.
     */
    @Test fun paidPurchaseIsSubmittedWithTheForm() {
        h.backend.setCategory("7", "پوشاک")
        h.backend.setCategory("8", "کفش")
        val f = form()
        val b = f.binding
        b.birthDateEdit.performClick()
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        val (year, month, day) = views(picker, NumberPicker::class.java)
        year.value = 1371; month.value = 5; day.value = 20
        views(picker, Button::class.java).single { it.text == "باشه" }.performClick()
        b.sexToggle.check(R.id.woman)
        b.categorySpinner.onItemClickListener.onItemClick(null, null, 1, 1)
        b.refer.setText("09351111111")
        b.amountEdit.setText("50000")
        b.useWalletCheck.performClick()
        b.walletInput.setText("5000")
        installPaymentApp()
        b.pay.performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, 1, null)
        val result = dialog()
        val paid = h.backend.payments().single()
        assertEquals(listOf(50000L, 5000L), listOf(paid.amount, paid.walletUsed))
        assertEquals(listOf("1371/05/20", "2", "8", "09351111111"), listOf("birthDate", "sex", "category", "refer").map { paid.fields[it] })
        assertEquals("به فروشگاه خوش آمدید", text(result))
        result.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()
        h.waitUntil { activity.navController.currentDestination?.id == R.id.mobileFragment }
    }

    /**
     * A cancelled payment shows the failure dialog; choosing its cancel button records the visit
     * with payStatus "0".
     */
    @Test fun unpaidPaymentCanBeRecordedAsFailed() {
        val b = form().binding
        b.amountEdit.setText("50000")
        installPaymentApp()
        b.pay.performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        val failed = dialog()
        assertEquals("پرداخت انجام نشد", text(failed))
        failed.getButton(SweetAlertDialog.BUTTON_CANCEL).performClick()
        h.waitUntil { h.backend.visits().isNotEmpty() }
        assertEquals("0", h.backend.visits().single().payStatus)
    }

    /**
     * Without the payment app installed, the confirm button of the not-installed dialog saves the
     * visit unpaid, with payStatus "2" and amount "50000".
     */
    @Test fun withoutThePaymentAppTheFormIsSavedUnpaid() {
        val b = form().binding
        b.amountEdit.setText("50000")
        b.pay.performClick()
        val notFound = dialog()
        assertEquals("برنامه پرداخت روی دستگاه نصب نیست", text(notFound))
        notFound.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()
        h.waitUntil { h.backend.visits().isNotEmpty() }
        assertEquals(listOf("2", "50000"), h.backend.visits().single().let { listOf(it.payStatus, it.fields["amount"]) })
    }

    /** Measured with real text layout at the default 320dp width: no label wraps or is cut. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun paymentLabelsShowOnOneLine() {
        // Gathers the form's three buttons, then the two buttons of the not-installed dialog and
        // the two of the payment-failed dialog. Every label must lay out on exactly one line.
        val b = form().binding
        val labels = mutableListOf<TextView>(b.pay, b.saveToDatabase, b.cancel)
        b.amountEdit.setText("50000")
        b.pay.performClick()
        val notFound = dialog()
        labels += listOf(notFound.getButton(SweetAlertDialog.BUTTON_CONFIRM), notFound.getButton(SweetAlertDialog.BUTTON_CANCEL))
        notFound.dismiss()
        installPaymentApp()
        b.pay.performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        val failed = dialog()
        labels += listOf(failed.getButton(SweetAlertDialog.BUTTON_CONFIRM), failed.getButton(SweetAlertDialog.BUTTON_CANCEL))
        // Each label is paired with its text so a failure names the button that wrapped.
        assertEquals(labels.map { "${it.text}: 1" }, labels.map { "${it.text}: ${it.lineCount}" })
    }

    /**
     * Saving without payment records payStatus "2" and shows the welcome result. Then an accepted
     * answer that carries only status is emitted straight into a ResultCollector on the fragment,
     * and exactly one error broadcast must follow.
     */
    @Test fun saveWithoutPaymentSubmitsAndShowsTheResult() {
        val f = form()
        f.binding.saveToDatabase.performClick()
        assertEquals("به فروشگاه خوش آمدید", text(dialog()))
        assertEquals("2", h.backend.visits().single().payStatus)
        // An accepted answer that lacks wallet and visits is reported as an error, not thrown.
        val errors = mutableListOf<String>()
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { errors += intent.action!! }
        }, IntentFilter("error"))
        runBlocking { ResultCollector(f, 3).emit(Success(Response.success("{\"status\":true}".toResponseBody()))) }
        h.idle()
        assertEquals(listOf("error"), errors)
    }

    /**
     * With the backend stopped, the save fails and the form body, mobile included, is written to
     * the pending-request table for a later replay.
     */
    @Test fun failedSubmitIsStoredOffline() {
        val f = form()
        h.backend.stop()
        f.binding.saveToDatabase.performClick()
        assertEquals(true, text(dialog()).startsWith("با توجه به عدم اتصال"))
        assertEquals(true, activity.database.transactionDao().getFirst()!!.body.contains("\"mobile\":\"09121234567\""))
    }
}
