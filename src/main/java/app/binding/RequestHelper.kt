/*
 * Shared base of the view models: it gives them the web service through the repository and builds
 * each request's header map from stored preferences, build constants and device values. The three
 * lateinit fields must be assigned before getApi or getHeaders runs; otherwise Kotlin throws
 * UninitializedPropertyAccessException.
 */
package app.binding

import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.ViewModel
import app.api.ApiService
import app.config.AppConfig
import app.di.AppUtils
import app.ui.PreferenceStore
import com.google.gson.Gson

/**
 * Base of the screens' view models; ServiceProvider2 fills the three fields when it creates one.
 */
open class RequestHelper : ViewModel() {
    lateinit var transaction: TransactionRepository
    lateinit var shared: Gson
    lateinit var preferenceStore: PreferenceStore

    fun getApi(): ApiService = transaction.api

    /** The device headers every request carries (the same fetchSerial writes out). */
    fun getHeaders(context: Context): HashMap<String, String> {
        val header = HashMap<String, String>()
        // Rd-Token is added only once a token is stored, so before that the header is absent
        // rather than empty.
        val token = preferenceStore.prefs.getString("token", null)
        if (token != null) {
            header["Rd-Token"] = token
        }
        val serialNumber = preferenceStore.prefs.getString("serial_number_device", null)
        // Sending n/a for a missing or empty serial means the header is present on every request.
        header["Rd-Sn"] = if (serialNumber.isNullOrEmpty()) "n/a" else serialNumber
        header["Authorization"] = AppConfig.authorizationHeader()
        header["Rd-Device"] = Build.BRAND + " " + Build.MODEL
        header["Rd-Imei"] = AppUtils.getDeviceImei(context)
        header["Rd-Platform"] = "Android " + Build.VERSION.RELEASE
        header["Rd-Version"] = AppUtils.getVersionName(context)
        header["Rd-VersionCode"] = AppUtils.getVersionCode(context).toString()
        header["Rd-Id"] = Settings.Secure.getString(context.contentResolver, "android_id")
        // POS builds send 2 and phone builds send 1, as decided by AppConfig.isPos.
        header["Rd-Type"] = if (!AppConfig.isPos()) "1" else "2"
        return header
    }
}
