/*
 * Prints two receipts through the payment screen and reads back what the registered device service
 * received. paymentScreen launches with a token, waits until the device info request has been
 * made, navigates to the verify destination with a mobile number and a visits-and-wallet answer,
 * and takes the last fragment in the nav host. Printing finishes outside the test's own flow, so
 * the test polls until the printed list has grown. lastRows then splits the newest job into
 * 48-byte rows.
 */
package printing

import androidx.test.core.app.ApplicationProvider
import app.mobile.NavToVerify
import com.google.gson.JsonObject
import ir.solraVio.vipCrm.ResponseGetMobile
import ir.solraVio.vipCrm.ui.payment.PaymentFragment
import mydnspanel.numberEntry.nabzekar.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testsupport.AppHarness

/**
 * A customer-club receipt from the payment screen reaches the POS device as rows of 48 bytes.
 * The built flavour (nabzekar_mobile) never offers the print question, so the test calls the
 * screen's printReceipt with what the confirm (paid) and the offline "yes" would pass.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReceiptPrintingTest {
    private val h = AppHarness(ApplicationProvider.getApplicationContext())

    @Before fun setUp() {
        h.start()
        h.prefs.edit().putString("token", "licence").putString("serial", "100001")
            .putString("brand_name", "فروشگاه نمونه").commit()
    }

    @After fun tearDown() = h.stop()

    private fun paymentScreen(): PaymentFragment {
        val activity = h.launch().get()
        // Waiting for getDeviceInfo makes sure the device connection is up before any print call
        // is made.
        h.waitUntil { h.device.calls.contains("DeviceApi/getDeviceInfo") }
        activity.navController.navigate(NavToVerify("09121234567", ResponseGetMobile(visits = "5", wallet = "1500", status = true)))
        h.idle()
        return activity.supportFragmentManager.findFragmentById(R.id.nav_host_main)!!
            .childFragmentManager.fragments.last() as PaymentFragment
    }

    /**
     * A row counts as inked when any of its bytes is nonzero, so at least one dot is set; blank
     * spacing rows are not counted.
     */
    private fun inked(rows: Array<ByteArray>) = rows.count { row -> row.any { it != 0.toByte() } }

    @Test fun paidAndOfflineReceiptsReachThePrinterAsRows() {
        val fragment = paymentScreen()
        val details = JsonObject().apply {
            addProperty("subTitle", "به باشگاه ما خوش آمدید,سپاس")
            addProperty("score", "12")
            addProperty("lottery", "100002")
            addProperty("discount", "D100003")
        }
        // The first call passes paid as true with the details object, and the second passes false
        // with null details, as the offline "yes" would.
        fragment.printReceipt("25,000", "09121234567", "6", "2,750 تومان", true, details)
        h.waitUntil { h.device.printed.size == 1 }
        val paid = h.device.lastRows()

        fragment.printReceipt("25,000", "09121234567", "5", "1,500 تومان", false, null)
        h.waitUntil { h.device.printed.size == 2 }
        val offline = h.device.lastRows()

        assertTrue(h.device.calls.contains("PrinterApi/initPrinter"))
        // The device service only keeps non-empty jobs that are whole rows of 48 bytes and refuses
        // startPrint before initPrinter, so any job reaching printed has passed both checks.
        assertTrue(h.device.printed.all { it.size % 48 == 0 })
        assertTrue(inked(paid) > 50 && inked(offline) > 50)
        // The paid receipt carries extra details, so the two jobs are expected to differ in row
        // count.
        assertFalse(paid.size == offline.size)
        // Exactly two startPrint calls means each receipt was sent once, with no retried print.
        assertEquals(2, h.device.calls.count { it == "PrinterApi/startPrint" })
    }
}
