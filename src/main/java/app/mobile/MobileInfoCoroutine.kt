package app.mobile

import app.db.PendingRequest
import app.di.AppUtils
import app.di.Variant
import app.ui.FlowBuilder
import com.google.gson.JsonObject
import ir.solraVio.vipCrm.ui.enterMobile.MobileFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns without a request when the stored serial is missing or empty, so handleInfoResponse
 * never runs in that case.
 */
suspend fun MobileFragment.loadMobileInfo() {
    // only a device with a stored serial asks the server for its info
    if (pref.prefs.getString("serial", null).isNullOrEmpty()) return

    val viewModel = viewModel
    val context = requireContext()

    // user details known so far, sent as a JSON string
    val varsStatus = JsonObject()
    // The form fields the settings screen switches on; a switch never saved is sent as false.
    val name = viewModel.preferenceStore.getFlag("setting_active_name")
    if (name != null) {
        varsStatus.addProperty("name", name)
    }
    val birthdate = viewModel.preferenceStore.getFlag("setting_active_birthdate")
    if (birthdate != null) {
        varsStatus.addProperty("birthdate", birthdate)
    }
    val sex = viewModel.preferenceStore.getFlag("setting_active_sex")
    if (sex != null) {
        varsStatus.addProperty("sex", sex)
    }

    val params = HashMap<String, Any>()
    params["time"] = AppUtils.currentUnixSeconds()
    params["action"] = "getInfo"
    // Sent as one JSON string, not as a nested object.
    params["varsStatus"] = viewModel.shared.toJson(varsStatus)

    // Throws before any request if no Variant has this flavorName.
    val flavor = Variant.entries.firstOrNull { it.value == "nabzekar_mobile" }
        ?: throw IllegalStateException("Unknown flavor: nabzekar_mobile")
    // POS and mobile variants of a brand share one dType; any other variant gets "vipCrm".
    params["dType"] = when (flavor) {
        Variant.MAVARA_ADS_POS, Variant.MAVARA_ADS_MOBILE -> "mavaraAds"
        Variant.RADIN_PARDAZESH_POS, Variant.RADIN_PARDAZESH_MOBILE -> "radinPardazesh"
        Variant.RADIN_PAYAMAK_POS, Variant.RADIN_PAYAMAK_MOBILE -> "radinPayamak"
        Variant.MY_DNS_PANEL_POS, Variant.MY_DNS_PANEL_MOBILE -> "mydnspanel"
        Variant.LINE_STORE_POS, Variant.LINE_STORE_MOBILE -> "linestore"
        else -> "vipCrm"
    }

    val repository = viewModel.transaction
    val headers = viewModel.getHeaders(context)
    FlowBuilder.fromRequest { repository.getInfo(headers, params) }
        .collect(MobileEventHandler(this, 0))
}

// keeps the request for a later upload and tells the user about it
suspend fun MobileFragment.syncDatabase() {
    // Any failure is only printed, so neither the row nor the dialog appears and the caller is not
    // told.
    try {
        val params = buildSubmitParams()
        val json = gson.toJson(params)
        database.transactionDao().insert(PendingRequest(null, json))
        // The dialog must be shown on the main thread; the insert runs on the caller's dispatcher.
        withContext(Dispatchers.Main) { showMobileDialog() }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
