package app.di

import android.os.Build
import android.provider.Settings
import androidx.room.util.DBUtil
import app.binding.ReceiptSuspendLambda
import app.binding.RequestHelper
import app.mobile.ShowDialogCoroutine
import app.ui.FlowBuilder
import d5.AppConfig
import ir.solraVio.vipCrm.MainActivity
import ir.solraVio.vipCrm.ui.payment.PaymentFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import s4.DatabaseCallable
import s4.ServerRequest

/**
 * The response is collected by ResponseCollector mode 0, which persists the returned serial under
 * "serial".
 */
suspend fun fetchSerial(activity: MainActivity) {
    var token: String?
    val type = "2"
    val mViewModel: RequestHelper = activity.viewModel
    val header = HashMap<Any?, Any?>()
    token = mViewModel.preferences().prefs.getString("token", null)
    if (token != null) {
        header["Rd-Token"] = token
    }
    token = mViewModel.preferences().prefs.getString("serial_number_device", null)
    // An absent or empty device serial is sent as "n/a", so the header is always present.
    if (token == null || token.isEmpty()) {
        header["Rd-Sn"] = "n/a"
    } else {
        header["Rd-Sn"] = mViewModel.preferences().prefs.getString("serial_number_device", null)!!
    }
    header["Authorization"] = AppConfig.authorizationHeader()
    header["Rd-Device"] = Build.BRAND + " " + Build.MODEL
    header["Rd-Imei"] = getDeviceImei(activity)
    header["Rd-Platform"] = "Android " + Build.VERSION.RELEASE
    header["Rd-Version"] = getVersionName(activity)
    header["Rd-VersionCode"] = getVersionCode(activity).toString()
    header["Rd-Id"] = Settings.Secure.getString(activity.contentResolver, "android_id")
    // Non-POS builds send type 1, POS builds send type 2.
    header["Rd-Type"] = if (!AppConfig.isPos()) "1" else type
    val map = HashMap<Any?, Any?>()
    // The timestamp is in whole Unix seconds.
    map["time"] = currentUnixSeconds()
    map["action"] = "getSerial"
    val responseFlow = FlowBuilder.requestFlow(ReceiptSuspendLambda(mViewModel.apiService(), header, map, null, 3))
    responseFlow.collect(ResponseCollector(activity, 0))
}

suspend fun invokePasswordCallback(
        context: PasswordResultCallback,
        password: Int
) {
    // The callback takes text, so the number is passed as its decimal string.
    context.invoke(password.toString())
}

suspend fun submitPaymentRequest(fragment: PaymentFragment){
    try {
        val params = fragment.buildRequestParams("2")
        val gson = fragment.gson
        val jsonData = gson.toJson(params)

        // Store the request locally before showing the result
        val dao = fragment.appDatabase.requestDao()
        val request = ServerRequest(null, jsonData!!)
        // The insert runs synchronously on this coroutine's thread, so the request is stored
        // before the dialog appears.
        DBUtil.performBlocking(dao.database, false, true, DatabaseCallable(dao, request, 1))

        withContext(Dispatchers.Main, ShowDialogCoroutine(fragment, null, 1))

    } catch (e: Exception) {
        e.printStackTrace()
    }
}
