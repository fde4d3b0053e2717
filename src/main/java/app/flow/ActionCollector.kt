/*
 * Implements one flow collector whose emit behaviour is chosen by an integer kind, with state and
 * downstream read differently for each kind. Kind 0 drops values equal to the last one emitted.
 * Kind 1 forwards values while a suspend predicate holds and ends the flow at the first failure.
 * Kind 2 handles request results for MainActivity by deleting a pending row and reloading. Any
 * other kind drives the mobile-number screen through a progress dialog, broadcasts, dialogs and
 * navigation to verification. Callers must pass state and downstream of the types each branch
 * casts to, or emit throws a ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import android.content.Intent
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import app.db.PendingRequest
import app.databinding.FragmentMobileBinding
import app.messaging.NotificationParams
import app.mobile.NavToVerify
import app.ui.FailureResult
import app.ui.Loading
import app.ui.Success
import app.ui.UiEvent
import app.di.AppUtils
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import ir.solraVio.vipCrm.MainActivity
import ir.solraVio.vipCrm.ResponseGetMobile
import ir.solraVio.vipCrm.ui.enterMobile.MobileFragment
import retrofit2.Response
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody

/**
 * kind selects the branch in emit. state and downstream are typed Any? because their meaning
 * changes with kind; for kind 2, for example, state is the activity and downstream is the pending
 * row.
 */
class ActionCollector(
    val kind: Int,
    val state: Any?,
    val downstream: Any?,
) : FlowCollector<Any?> {

    /**
     * Builds a kind 0 collector whose state is previous, a holder shared with the caller. The
     * first value passes unconditionally only if previous starts as the kotlinx NULL marker.
     */
    constructor(flow: DistinctFlow, previous: Ref.ObjectRef<Any?>, downstream: FlowCollector<Any?>) :
        this(0, previous, downstream)

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val ref = state as Ref.ObjectRef<Any?>
                // While the element is still kotlinx NULL, the value is always emitted. After that, only
                // values unequal by equals() pass, and each one becomes the new comparison point.
                if (ref.element === kotlinx.coroutines.flow.internal.NULL || ref.element != value) {
                    ref.element = value
                    (downstream as FlowCollector<Any?>).emit(value)
                }
            }
            1 -> {
                // The predicate may suspend emit. A true result forwards the value and a false
                // result ends collection.
                val predicate = state as suspend (Any?) -> Boolean
                if (predicate(value)) {
                    (downstream as FlowCollector<Any?>).emit(value)
                } else {
                    // Ending by exception stops the upstream, so no value after the first rejected
                    // one reaches downstream.
                    throw AbortFlowException(this@ActionCollector)
                }
            }
            2 -> {
                // For kind 2, Loading only mirrors isLoading into wasStarted, and FailureResult
                // does nothing, so a failed request leaves the pending row untouched.
                val event = value as UiEvent
                val activity = state as MainActivity
                when (event) {
                    is Loading -> activity.wasStarted = event.isLoading
                    is Success -> {
                        try {
                            // The raw body text is parsed into a JsonObject. A null body, non-JSON
                            // text or a missing status field throws and lands in the catch, so the
                            // row is not deleted.
                            val data = (event.result as Response<*>).body() as ResponseBody?
                            val response: JsonObject = activity.gson.fromJson(
                                data?.string(),
                                JsonObject::class.java
                            )
                            // For example, {"status":true,"error_code":"9"} keeps the row,
                            // {"status":true} deletes it and reloads, and {"status":false} keeps
                            // it.
                            val status = response["status"].asBoolean
                            // Removing and reloading happen only when status is true and error_code
                            // is not "9".
                            if (!(response.has("error_code") && response["error_code"].asString.equals(
                                    "9"
                                )) && status
                            ) {
                                // downstream carries the PendingRequest whose result this is, so
                                // the delete targets that stored row.
                                val provider = activity.database.transactionDao()
                                val stoken = downstream as PendingRequest
                                // The delete finishes before loadData runs, so the reload no
                                // longer counts the sent row.
                                run {
                                    provider.delete(stoken)
                                }
                                activity.loadData()
                            }

                        } catch (e: Exception) {
                            // Any exception from parsing, deleting or reloading is only printed,
                            // and the collector goes on receiving later events.
                            e.printStackTrace()
                        }
                    }
                    is FailureResult -> {}
                }
            }
            else -> {
                // For any other kind, state is the MobileFragment and downstream is the phone
                // number passed on to NavToVerify. Loading events show or hide the fragment's
                // progress dialog.
                val event = value as UiEvent
                val phone = downstream as String
                val fragment = state as MobileFragment
                val n: NotificationParams = fragment.progress
                try {
                    when (event) {
                        is Loading -> if (event.isLoading)
                            n.showProgressDialog(fragment.requireContext())
                        else
                            n.dismissDialog()
                        is Success -> if ((event.result as Response<*>).isSuccessful) {
                            // A successful HTTP response with a null body does nothing. An
                            // unsuccessful HTTP response only broadcasts "error" and shows no
                            // dialog.
                            val d = (event.result as Response<*>).body() as ResponseGetMobile?
                            if (d != null) {
                                // When status is true, the code broadcasts "success", clears the
                                // input field and navigates to verification with the real
                                // response.
                                if (d.status!!) {
                                    LocalBroadcastManager.getInstance(fragment.requireContext())
                                        .sendBroadcast(Intent("success"))
                                    val binding = fragment.binding!! as FragmentMobileBinding
                                    binding.mobile.setText("")
                                    fragment.findNavController().navigate(
                                        NavToVerify(
                                            phone,
                                            d
                                        )
                                    )
                                } else {
                                    // Error code "9" broadcasts "error" but still navigates to
                                    // verification. It passes a response built here whose only set
                                    // fields are the last two, "-1" and "0".
                                    if (!d.errorCode.isNullOrEmpty() && d.errorCode == "9") {
                                        LocalBroadcastManager.getInstance(fragment.requireContext())
                                            .sendBroadcast(Intent("error"))
                                        val binding = fragment.binding!! as FragmentMobileBinding
                                        binding.mobile.setText("")
                                        fragment.findNavController().navigate(
                                            NavToVerify(
                                                phone,
                                                ResponseGetMobile(
                                                    null, null, null, null, null, null, null, null, null,
                                                    "-1", "0"
                                                )
                                            )
                                        )
                                    } else {
                                        // Other failures broadcast "error" and show the server's
                                        // error text in a dialog, but only when error is non-null.
                                        // With a null error, nothing is broadcast or shown.
                                        d.error?.let { e ->
                                            LocalBroadcastManager.getInstance(fragment.requireContext())
                                                .sendBroadcast(Intent("error"))
                                            // The style flag is set before the dialog is built, so
                                            // the dialog follows the current dark mode setting.
                                            SweetAlertDialog.DARK_STYLE = AppUtils.isDarkMode(fragment.requireContext())
                                            val mDialog = SweetAlertDialog(fragment.requireContext(), 1)
                                            mDialog.setContentText(e)
                                            mDialog.showContentText(true)
                                            mDialog.setConfirmButton("\u062a\u0627\u06cc\u06cc\u062f", { it.dismiss() })
                                            mDialog.show()
                                        }
                                    }
                                }
                            }
                        } else {
                            LocalBroadcastManager.getInstance(fragment.requireContext())
                                .sendBroadcast(Intent("error"))
                        }
                        is FailureResult -> {
                            // A network failure broadcasts "error" and shows a short toast. It
                            // then navigates to verification with the same built response as the
                            // error code "9" case.
                            LocalBroadcastManager.getInstance(fragment.requireContext())
                                .sendBroadcast(Intent("error"))
                            Toast.makeText(
                                fragment.requireContext(),
                                "\u0628\u0647 \u062f\u0644\u06cc\u0644 \u0639\u062f\u0645 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0645\u0634\u062a\u0631\u06cc \u0627\u0632 \u0633\u0631\u0648\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0634\u062f",
                                Toast.LENGTH_SHORT
                            ).show()
                            fragment.findNavController().navigate(
                                NavToVerify(
                                    phone,
                                    ResponseGetMobile(
                                        null, null, null, null, null, null, null, null, null,
                                        "-1", "0"
                                    )
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions, such as requireContext or findNavController failing on a
                    // detached fragment, are only printed.
                    e.printStackTrace()
                }
            }
        }
    }
}
