/*
 * Builds and sends server requests from the activity and the payment screen. fetchSerial assembles
 * device and app headers plus a getSerial body, runs the request as a flow and hands each event to
 * ResponseCollector mode 0, which stores the returned serial. submitPaymentRequest serializes the
 * payment fragment's parameters, saves them as a PendingRequest and then shows the payment dialog
 * on the main thread.
 */
package app.di

import android.os.Build
import android.provider.Settings
import app.binding.ReceiptSuspendLambda
import app.binding.RequestHelper
import app.mobile.showPaymentDialog
import app.ui.FlowBuilder
import app.config.AppConfig
import app.di.AppUtils.currentUnixSeconds
import app.di.AppUtils.getDeviceImei
import app.di.AppUtils.getVersionCode
import app.di.AppUtils.getVersionName
import ir.solraVio.vipCrm.MainActivity
import ir.solraVio.vipCrm.ui.payment.PaymentFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.db.PendingRequest

suspend fun fetchSerial(activity: MainActivity) {
    var token: String?
    val type = "2"
    val mViewModel: RequestHelper = activity.viewModel
    val header = HashMap<Any?, Any?>()
    token = mViewModel.preferenceStore.prefs.getString("token", null)
    if (token != null) {
        header["Rd-Token"] = token
    }
    token = mViewModel.preferenceStore.prefs.getString("serial_number_device", null)
    // An absent or empty device serial is sent as n/a, so the Rd-Sn header is always present.
    if (token == null || token.isEmpty()) {
        header["Rd-Sn"] = "n/a"
    } else {
        header["Rd-Sn"] = mViewModel.preferenceStore.prefs.getString("serial_number_device", null)!!
    }
    header["Authorization"] = AppConfig.authorizationHeader()
    header["Rd-Device"] = Build.BRAND + " " + Build.MODEL
    header["Rd-Imei"] = getDeviceImei(activity)
    header["Rd-Platform"] = "Android " + Build.VERSION.RELEASE
    header["Rd-Version"] = getVersionName(activity)
    header["Rd-VersionCode"] = getVersionCode(activity).toString()
    header["Rd-Id"] = Settings.Secure.getString(activity.contentResolver, "android_id")
    // Non-POS builds send type 1; POS builds send the local type 2.
    header["Rd-Type"] = if (!AppConfig.isPos()) "1" else type
    val map = HashMap<Any?, Any?>()
    map["time"] = currentUnixSeconds()
    map["action"] = "getSerial"
    val responseFlow = FlowBuilder.fromRequest(ReceiptSuspendLambda(mViewModel.getApi(), header, map, null, 3))
    // collect suspends until the flow completes, so fetchSerial returns only after every event has
    // been handled.
    responseFlow.collect(ResponseCollector(activity, 0))
}

suspend fun invokePasswordCallback(
        context: MainActivityCallback,
        password: Int
) {
    // The numeric password reaches the callback as its decimal string.
    context.invoke(password.toString())
}

suspend fun submitPaymentRequest(fragment: PaymentFragment){
    try {
        val params = fragment.buildRequestParams("2")
        val gson = fragment.gson
        val jsonData = gson.toJson(params)

        // Store the request locally before showing the result
        val dao = fragment.database.transactionDao()
        val request = PendingRequest(null, jsonData!!)
        dao.insert(request)

        // The insert finishes before the dialog appears; if it or serialization throws, the catch
        // logs it and no dialog is shown.
        withContext(Dispatchers.Main) { fragment.showPaymentDialog() }

    } catch (e: Exception) {
        e.printStackTrace()
    }
}
