/*
 * Handles each value a flow emits, choosing one of four behaviours by the `kind` passed with a
 * `target`. Kind 0 stores the first value in a shared reference and aborts collection. Kinds 1, 2
 * and any other number treat `target` as one of three fragments. For them, `Loading` values drive
 * the fragment's progress dialog, `Success` values carrying a Retrofit response are parsed as
 * JSON, and `FailureResult` values send an "error" local broadcast. A parsed reply can send a
 * "success" or "error" broadcast, store a token, show a dialog with a click listener bound to the
 * fragment, or ask the payment fragment to reload its data.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ui.DismissClickListener
import app.config.AppConfig
import app.databinding.FormBinding
import app.di.AppUtils
import cn.pedant.SweetAlert.SweetAlertDialog as MessageDialog
import app.ui.DialogClickListener
import okhttp3.ResponseBody
import retrofit2.Response
import app.payment.PaymentConfirmAction
import app.payment.PaymentDialogListener
import app.ui.FailureResult
import app.ui.Loading
import app.ui.Success
import com.google.gson.JsonObject
import ir.solraVio.vipCrm.ui.WebLoginFragment
import ir.solraVio.vipCrm.ui.defineCode.DefineCodeFragment
import ir.solraVio.vipCrm.ui.payment.PaymentFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * `target` must match `kind`: a `Ref.ObjectRef` for 0, `WebLoginFragment` for 1,
 * `DefineCodeFragment` for 2, and `PaymentFragment` for every other value, such as 3 or -1. A
 * mismatch fails the cast in `emit` with a ClassCastException.
 */
class ResultCollector(
    val target: Any,
    val kind: Int,
) : FlowCollector<Any?> {

    /**
     * Called once per emitted value, on the collecting coroutine. Only kind 0 stops the flow; the
     * other kinds keep receiving values until the flow ends.
     */
    override suspend fun emit(value: Any?) {
        // The kind is fixed at construction, so every value sent to one collector takes the same
        // branch.
        when (kind) {
            0 -> {
                // keeps the first value and stops the collection
                val ref = target as Ref.ObjectRef<Any?>
                // Writes through the shared reference, so the caller that made the `Ref` can read
                // the value after the abort.
                ref.element = value
                // The exception names this collector as its owner, which lets the flow operator
                // that set up the collection recognise and swallow its own abort instead of
                // treating it as a real failure.
                throw AbortFlowException(this)
            }

            1 -> {
                // web login
                val self = target as WebLoginFragment
                // The same progress object both shows and dismisses the dialog, so a
                // `Loading(true)` value is expected to be followed later by a `Loading(false)`
                // value.
                val progress = self.progress
                when (value) {
                    is Loading -> {
                        if (value.isLoading) progress.showProgressDialog(self.requireContext())
                        else progress.dismissDialog()
                    }

                    is Success -> {
                        // This cast sits outside the try, so a `Success` whose result is not a
                        // `Response` throws out of `emit` rather than sending an "error"
                        // broadcast.
                        val response = value.result as Response<*>
                        try {
                            // `isSuccessful` is true only for HTTP codes 200 to 299. Any other
                            // code, or a null body, ends this branch with no broadcast and no
                            // dialog.
                            if (response.raw().isSuccessful) {
                                val body = response.body() as ResponseBody?
                                if (body != null) {
                                    // `string()` reads the whole body once and closes it, so the
                                    // text is kept in `raw` and not read again.
                                    val raw = body.string()
                                    if (raw.isEmpty()) {
                                        LocalBroadcastManager.getInstance(self.requireContext())
                                            .sendBroadcast(Intent("error"))
                                    } else {
                                        // Whitespace-only text or JSON without a "status" field
                                        // leads to a null dereference below, which the catch turns
                                        // into an "error" broadcast.
                                        val root = self.gson.fromJson(raw, JsonObject::class.java)
                                        // A false status in this branch shows nothing and sends no
                                        // broadcast.
                                        if (root.get("status").asBoolean) {
                                            LocalBroadcastManager.getInstance(self.requireContext())
                                                .sendBroadcast(Intent("success"))
                                            val token = root.get("token").asString
                                            // The token is saved before the dialog is built, so it
                                            // is already stored when the confirm listener runs.
                                            self.pref.putText("token", token)
                                            // `DARK_STYLE` is a static field, so each branch sets
                                            // it right before building a dialog to match the
                                            // current theme.
                                            MessageDialog.DARK_STYLE = AppUtils.isDarkMode(self.requireContext())
                                            val dialog = MessageDialog(self.requireContext(), 2)
                                            dialog.setContentText("لایسنس شما با موفقیت فعال شد")
                                            dialog.showContentText(true)
                                            dialog.setCancelable(false)
                                            // The dialog cannot be cancelled, so the confirm
                                            // listener is the only way to close it.
                                            dialog.setConfirmButton("تایید", DialogClickListener(7, self, dialog))
                                            dialog.show()
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Any failure while reading or parsing the body, including a missing
                            // "token", ends up here with an "error" broadcast.
                            LocalBroadcastManager.getInstance(self.requireContext())
                                .sendBroadcast(Intent("error"))
                            e.printStackTrace()
                        }
                    }

                    is FailureResult -> {
                        // Unlike the payment branch, a failure here only broadcasts and does not
                        // reload anything.
                        LocalBroadcastManager.getInstance(self.requireContext())
                            .sendBroadcast(Intent("error"))
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            2 -> {
                // define code
                val self = target as DefineCodeFragment
                val progress = self.progress
                when (value) {
                    is Loading -> {
                        // The `Loading` and `Success` paths mirror kind 1, apart from the dialog
                        // text, the listener code and the handling of a false status.
                        if (value.isLoading) progress.showProgressDialog(self.requireContext())
                        else progress.dismissDialog()
                    }

                    is Success -> {
                        val response = value.result as Response<*>
                        try {
                            if (response.raw().isSuccessful) {
                                val body = response.body() as ResponseBody?
                                if (body != null) {
                                    val raw = body.string()
                                    if (raw.isEmpty()) {
                                        LocalBroadcastManager.getInstance(self.requireContext())
                                            .sendBroadcast(Intent("error"))
                                    } else {
                                        val root = self.gson.fromJson(raw, JsonObject::class.java)
                                        // On a true status the token is saved and a
                                        // non-cancellable confirmation dialog is shown, as in kind
                                        // 1.
                                        if (root.get("status").asBoolean) {
                                            LocalBroadcastManager.getInstance(self.requireContext())
                                                .sendBroadcast(Intent("success"))
                                            val token = root.get("token").asString
                                            self.pref.putText("token", token)
                                            MessageDialog.DARK_STYLE = AppUtils.isDarkMode(self.requireContext())
                                            val dialog = MessageDialog(self.requireContext(), 2)
                                            dialog.setContentText("فعال سازی با موفقیت انجام شد")
                                            dialog.showContentText(true)
                                            dialog.setCancelable(false)
                                            dialog.setConfirmButton("تایید", DialogClickListener(8, self, dialog))
                                            dialog.show()
                                        } else {
                                            (self.binding!! as FormBinding).input.setText("")
                                            // The input field is cleared just before this
                                            // broadcast. A null `binding` throws at that point and
                                            // goes to the catch instead.
                                            LocalBroadcastManager.getInstance(self.requireContext())
                                                .sendBroadcast(Intent("error"))
                                            // The dialog shows the server's own "error" text. If
                                            // that field is missing, the "error" broadcast above
                                            // has already been sent and the catch sends a second
                                            // one.
                                            val msg = root.get("error").asString
                                            MessageDialog.DARK_STYLE = AppUtils.isDarkMode(self.requireContext())
                                            val dialog = MessageDialog(self.requireContext(), 1)
                                            dialog.setContentText(msg)
                                            dialog.showContentText(true)
                                            // This dialog keeps the default cancelable setting and
                                            // closes through a dismiss-only listener.
                                            dialog.setConfirmButton("تایید", DismissClickListener(5))
                                            dialog.show()
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            LocalBroadcastManager.getInstance(self.requireContext())
                                .sendBroadcast(Intent("error"))
                            e.printStackTrace()
                        }
                    }

                    is FailureResult -> {
                        LocalBroadcastManager.getInstance(self.requireContext())
                            .sendBroadcast(Intent("error"))
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            else -> {
                // payment
                val self = target as PaymentFragment
                val progress = self.progress
                when (value) {
                    is Loading -> {
                        // The payment branch is the only one that calls `fetchData` after an
                        // error, so the fragment reloads after a failed attempt.
                        if (value.isLoading) progress.showProgressDialog(self.requireContext())
                        else progress.dismissDialog()
                    }

                    is Success -> {
                        val response = value.result as Response<*>
                        // Malformed JSON or a missing field is caught and sent as an "error"
                        // broadcast, as in the other kinds.
                        try {
                            if (response.raw().isSuccessful) {
                                val body = response.body() as ResponseBody?
                                if (body != null) {
                                    val raw = body.string()
                                    // An empty body returns from `emit` without a broadcast, a
                                    // dialog or a reload.
                                    if (raw.isEmpty()) return
                                    val root = self.gson.fromJson(raw, JsonObject::class.java)
                                    if (root.get("status").asBoolean) {
                                        // Even with a true status, an "error_code" equal to "9" is
                                        // handled like a failure: it sends an "error" broadcast
                                        // and reloads.
                                        if (root.has("error_code") &&
                                            root.get("error_code").asString == "9"
                                        ) {
                                            LocalBroadcastManager.getInstance(self.requireContext())
                                                .sendBroadcast(Intent("error"))
                                            self.fetchData()
                                        } else {
                                            LocalBroadcastManager.getInstance(self.requireContext())
                                                .sendBroadcast(Intent("success"))
                                            // These reads come after the "success" broadcast. If
                                            // either field is missing, the catch then sends an
                                            // "error" broadcast as well.
                                            val wallet = root.get("wallet").asLong
                                            val visits = root.get("visits").asInt
                                            MessageDialog.DARK_STYLE = AppUtils.isDarkMode(self.requireContext())
                                            val dialog = MessageDialog(self.requireContext(), 2)
                                            // `isPrintEnabled` is consulted three times. When it
                                            // is true, the dialog shows the prompt text, the
                                            // confirm label changes and a cancel listener is
                                            // attached. When it is false, the dialog shows a title
                                            // and a welcome line with the brand.
                                            if (AppConfig.isPrintEnabled()) {
                                                dialog.setContentText("آیا رسید باشگاه مشتریان چاپ شود؟")
                                            } else {
                                                // If brand_name was never stored, brand is empty.
                                                val brand = self.pref.prefs.getString("brand_name", "")
                                                dialog.setTitle("اطلاعات با موفقیت ثبت شد")
                                                dialog.setContentText("به $brand خوش آمدید")
                                            }
                                            dialog.showContentText(true)
                                            // The cancel button is shown in both cases, but only
                                            // the print case gives it a listener.
                                            dialog.showCancelButton(true)
                                            dialog.setCancelable(false)
                                            // The confirm action receives the parsed `visits`,
                                            // `wallet`, the whole JSON root and the dialog, so it
                                            // can work from the reply without parsing it again.
                                            dialog.setConfirmButton(
                                                if (AppConfig.isPrintEnabled()) "بله" else "تایید",
                                                PaymentConfirmAction(self, visits, wallet, root, dialog),
                                            )
                                            if (AppConfig.isPrintEnabled()) {
                                                val cancelListener = PaymentDialogListener(self, dialog, 1)
                                                // cancel button with its text and click listener
                                                dialog.setCancelButton("خیر", cancelListener)
                                            }
                                            dialog.show()
                                        }
                                    } else {
                                        LocalBroadcastManager.getInstance(self.requireContext())
                                            .sendBroadcast(Intent("error"))
                                        // A false status shows no dialog here; it broadcasts
                                        // "error" and reloads the fragment's data.
                                        self.fetchData()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            LocalBroadcastManager.getInstance(self.requireContext())
                                .sendBroadcast(Intent("error"))
                            e.printStackTrace()
                        }
                    }

                    is FailureResult -> {
                        LocalBroadcastManager.getInstance(self.requireContext())
                            .sendBroadcast(Intent("error"))
                        // A failed request also triggers a reload after the broadcast, which
                        // matches the two error paths inside `Success`.
                        self.fetchData()
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
