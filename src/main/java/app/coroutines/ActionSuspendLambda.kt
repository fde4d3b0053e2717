/*
 * Runs one of several coroutine bodies picked by an integer kind, casting the untyped first and
 * second arguments to whatever that kind expects. Kinds 3 and 4 bridge flows: one collects a flow
 * into a collector, and the other emits the coroutine scope itself. Kinds 5 to 11 and the fallback
 * mostly build a string map body and take the API and headers from the screen's view model. They
 * wrap these in ServerRequest, turn that into a flow with FlowBuilder.fromRequest, and collect it
 * with a kind-specific collector bound to the same screen. Kind 7 instead reads a row count from
 * the database and passes it to a callback on the main thread.
 */
package app.coroutines

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import app.db.PendingRequest
import app.define.DefineCodeViewModel
import app.di.AppUtils
import app.di.DatabaseHolder
import app.di.DefaultService
import app.di.MainActivityCallback
import app.di.Variant
import app.flow.ActionCollector
import app.flow.ResultCollector
import app.mobile.MobileEventHandler
import app.mobile.MobileViewModel
import app.payment.PaymentFragmentModule
import app.ui.FlowBuilder
import app.binding.ReceiptSuspendLambda as ServerRequest
import app.di.ResponseCollector
import app.di.invokePasswordCallback
import ir.solraVio.vipCrm.MainActivity
import ir.solraVio.vipCrm.ui.WebLoginFragment
import ir.solraVio.vipCrm.ui.defineCode.DefineCodeFragment
import ir.solraVio.vipCrm.ui.enterMobile.MobileFragment
import ir.solraVio.vipCrm.ui.payment.PaymentFragment
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Suspend block shared by several call sites; [kind] selects which body runs.
 * For kinds 0 to 4 the block's own argument takes the place of [first].
 */
@Suppress("UNCHECKED_CAST")
class ActionSuspendLambda(
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Leaves first null, so this form only suits kinds whose body reads just second, such as 4.
     */
    constructor(second: Any?, kind: Int) : this(null, second, kind)

    /** The form the launch sites use; the third argument is not used. */
    constructor(first: Any?, second: Any?, continuation: Any?, kind: Int) : this(first, second, kind)

    /**
     * Each branch ends in Unit, so the whole when is a Unit expression. If first or second lacks
     * the type the chosen kind casts it to, the cast throws ClassCastException before any request
     * is built.
     */
    override suspend fun invoke(p1: CoroutineScope): Unit = when (kind) {
            3 -> {
                (first as Flow<Any?>).collect(second as FlowCollector<Any?>)
                Unit
            }
            4 -> {
                (second as FlowCollector<Any?>).emit(p1)
                Unit
            }
            5 -> { val activity = first as MainActivity
                    val pushId = second as String
                    val holder = activity.viewModel as DatabaseHolder
                    val requestBody = HashMap<String, String>()
                    requestBody["time"] = AppUtils.currentUnixSeconds()
                    requestBody["action"] = "startApp"
                    requestBody["pushID"] = pushId
                    // Looks up the Variant entry by a fixed value. If no entry carries that value,
                    // the block throws and no request is sent.
                    val variant = Variant.entries.firstOrNull { it.value == "nabzekar_mobile" }
                        ?: throw IllegalStateException("Unknown flavor: nabzekar_mobile")
                    // Each pair of POS and mobile entries maps to one shared dType, and any entry
                    // not listed falls back to "vipCrm". For example, if the lookup yields
                    // LINE_STORE_MOBILE, dType becomes "linestore".
                    val dType = when (variant) {
                        Variant.MAVARA_ADS_POS, Variant.MAVARA_ADS_MOBILE -> "mavaraAds"
                        Variant.RADIN_PARDAZESH_POS, Variant.RADIN_PARDAZESH_MOBILE -> "radinPardazesh"
                        Variant.RADIN_PAYAMAK_POS, Variant.RADIN_PAYAMAK_MOBILE -> "radinPayamak"
                        Variant.MY_DNS_PANEL_POS, Variant.MY_DNS_PANEL_MOBILE -> "mydnspanel"
                        Variant.LINE_STORE_POS, Variant.LINE_STORE_MOBILE -> "linestore"
                        else -> "vipCrm"
                    }
                    requestBody["dType"] = dType
                    // Headers and API come from the activity's view model cast to DatabaseHolder,
                    // so that view model must implement it for this kind to run.
                    val headers = holder.getHeaders(activity)
                    val api = holder.getApi()
                    val flow = FlowBuilder.fromRequest(ServerRequest(api, headers, requestBody, null, 4))
                    // Collecting the flow is what runs the request; ResponseCollector with tag 1
                    // receives the answer together with the activity.
                    flow.collect(ResponseCollector(activity, 1))
                    Unit
            }
            6 -> { val pending = second as PendingRequest
                    val activity = first as MainActivity
                    // Resends only when a non-empty serial is stored and the activity's wasStarted
                    // flag is false. Otherwise nothing is sent and the pending row is not touched
                    // here.
                    if (!activity.pref.prefs.getString("serial", null).isNullOrEmpty() && !activity.wasStarted) {
                        // The pending row's body is JSON parsed back into the request map, so it
                        // must hold a flat object of fields.
                        val requestBody: HashMap<String, String> = activity.gson.fromJson(pending.body, HashMap::class.java) as HashMap<String, String>
                        val holder = activity.viewModel as DatabaseHolder
                        val api = holder.getApi()
                        val headers = holder.getHeaders(activity)
                        val data = ServerRequest(api, headers, requestBody, null, 5)
                        val flow = FlowBuilder.fromRequest(data)
                        // The same pending row is handed to the collector, so the response can be
                        // matched to the row that produced it.
                        val collector = ActionCollector(2, activity, pending)
                        flow.collect(collector)
                    }
                    Unit
            }
            7 -> { val holder = first as DatabaseHolder
                    try {
                        val dao = holder.appDatabase.transactionDao()
                        // Read-only query outside a transaction; the result is handed over on the main thread
                        val count = dao.count()
                        // The count is computed on the current dispatcher, and only the callback
                        // switches to Dispatchers.Main.
                        withContext(Dispatchers.Main) { invokePasswordCallback(second as MainActivityCallback, count) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    Unit
            }
            8 -> { val fragment = first as WebLoginFragment
                    val savedSerial = fragment.pref.prefs.getString("serial", null)
                    // Activation is attempted only when a serial is already saved; with none, the
                    // code is dropped silently.
                    if (!savedSerial.isNullOrEmpty()) {
                        val repo = fragment.viewModel as DefaultService
                        val context = fragment.requireContext()
                        val code = second as String
                        val payload = HashMap<String, String>()
                        payload["time"] = AppUtils.currentUnixSeconds()
                        payload["code"] = code
                        payload["action"] = "activate"
                        val headerSnapshot = repo.getHeaders(context)
                        val api = repo.getApi()
                        val serverRequest = ServerRequest(api, headerSnapshot, payload, null, 0)
                        val flow = FlowBuilder.fromRequest(serverRequest)
                        flow.collect(ResultCollector(fragment, 1))
                    }
                    Unit
            }
            // Unlike kind 8, this branch does not check for a saved serial before sending the
            // activation code.
            9 -> { val fragment = first as DefineCodeFragment
                    val vm = fragment.viewModel as DefineCodeViewModel
                    val context = fragment.requireContext()
                    val code = second as String
                    val payload = HashMap<String, String>()
                    payload["time"] = AppUtils.currentUnixSeconds()
                    payload["code"] = code
                    payload["action"] = "activate"
                    val headerSnapshot = vm.getHeaders(context)
                    val api = vm.getApi()
                    val serverRequest = ServerRequest(api, headerSnapshot, payload, null, 0)
                    val flow = FlowBuilder.fromRequest(serverRequest)
                    // Kinds 8, 9 and the fallback share ResultCollector and differ only by the
                    // tags 1, 2 and 3 passed with their fragment.
                    flow.collect(ResultCollector(fragment, 2))
                    Unit
            }
            10 -> { val fragment = first as MobileFragment
                    // The body comes ready-made from the caller; this branch adds no time or
                    // action fields.
                    val requestBody = second as HashMap<String, String>
                    val savedSerial = fragment.pref.prefs.getString("serial", null)
                    if (!savedSerial.isNullOrEmpty()) {
                        val vm = fragment.viewModel as MobileViewModel
                        val context = fragment.requireContext()
                        val api = vm.getApi()
                        val headerSnapshot = vm.getHeaders(context)
                        val serverRequest = ServerRequest(api, headerSnapshot, requestBody, null, 5)
                        val flow = FlowBuilder.fromRequest(serverRequest)
                        flow.collect(MobileEventHandler(fragment, 1))
                    }
                    Unit
            }
            // No serial check here. The entered mobile number goes both into the body and to
            // ActionCollector with tag 3.
            11 -> { val mobile = second as String
                    val fragment = first as MobileFragment
                    val repo = fragment.viewModel as MobileViewModel
                    val context = fragment.requireContext()
                    val payload = HashMap<String, String>()
                    payload["time"] = AppUtils.currentUnixSeconds()
                    payload["action"] = "getMobile"
                    payload["mobile"] = mobile
                    val api = repo.getApi()
                    val headerSnapshot = repo.getHeaders(context)
                    val serverRequest = ServerRequest(api, headerSnapshot, payload, null, 2)
                    val flow = FlowBuilder.fromRequest(serverRequest)
                    flow.collect(ActionCollector(3, fragment, mobile))
                    Unit
            }
            else -> {
                // Any kind not listed above lands here and is treated as a payment request, so
                // first must be a PaymentFragment and second a string map.
                val requestBody = second as HashMap<String, String>
                
                val fragment = first as PaymentFragment
                
                val savedSerial = fragment.pref.prefs.getString("serial", null)
                
                // As in kinds 8 and 10, a missing or empty serial skips the request without any
                // signal to the caller.
                if (!savedSerial.isNullOrEmpty()) {
                
                    val module = fragment.viewModel as PaymentFragmentModule
                    val context = fragment.requireContext()
                    val api = module.getApi()
                    val headers = module.getHeaders(context)
                    val serverRequest = ServerRequest(api, headers, requestBody, null, 5)
                    val dataSource = FlowBuilder.fromRequest(serverRequest)
                    val collector = ResultCollector(fragment, 3)
                    dataSource.collect(collector)
                }
                Unit
            }
        }
}
