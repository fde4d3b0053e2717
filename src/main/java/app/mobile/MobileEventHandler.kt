/*
 * Collects UI events for MobileFragment and reacts to the server's JSON replies. The kind value
 * picks one of two branches. With kind 0, it reads status, brand, category and version fields,
 * saves them through the fragment's pref and updates the title. With any other kind, it treats the
 * reply as the result of a submission: it shows a welcome dialog or calls submitData again, sends
 * a local "success" or "error" broadcast, and clears the mobile field. Both branches use the
 * fragment's binding with !!, so the fragment's view must exist when an event arrives.
 */
package app.mobile

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.JsonObject
import app.define.CancelClickListener
import app.di.AppUtils
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response
import okhttp3.ResponseBody
import app.ui.DialogClickListener
import app.ui.DismissClickListener
import app.ui.FailureResult
import app.ui.Loading
import cn.pedant.SweetAlert.SweetAlertDialog as MessageDialog
import app.ui.Success
import app.ui.UiEvent
import ir.solraVio.vipCrm.ui.enterMobile.MobileFragment

class MobileEventHandler(val fragment: MobileFragment, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Declared var because the second branch reassigns it as a UiEvent, so the later `is`
        // checks smart-cast it.
        var it = value
        // kind selects which of the fragment's responses this collector handles
        when (kind) {
            0 -> with(fragment) {
                it as UiEvent

                // Any exception in the kind 0 branch is printed and swallowed. An example is a
                // missing "brand" key, where get returns null and asString throws.
                try {
                    when (it) {
                        is Success -> with(it.result as Response<*>) {
                            if (isSuccessful) {
                                (body() as ResponseBody?)?.string()?.apply {
                                    if (isNotEmpty()) with(gson.fromJson(this, JsonObject::class.java)) {
                                        val status = get("status").asBoolean
                                        val keys = asMap()

                                        if (status) {
                                            val brandName = get("brand").asString
                                            val versionNew = get("version_new").asBoolean
                                            pref.putText("brand_name", brandName)
                                            binding!!.title.setText(brandName)
                                            // A category that is missing, or is present but is not
                                            // a JSON object (for example an array), removes both
                                            // stored category values and sets tokenChecked to
                                            // false.
                                            if (keys.containsKey("category") && get("category") is JsonObject) {
                                                pref.putText("categories", get("category").asJsonObject.toString())

                                                if (keys.containsKey("categoryTitle")) {
                                                    pref.putText("category_title", get("categoryTitle").asString)
                                                } else pref.remove("category_title")

                                                // tokenChecked is true only when a category object
                                                // was stored.
                                                tokenChecked = true
                                            } else {
                                                pref.remove("categories")
                                                pref.remove("category_title")
                                                tokenChecked = false
                                            }

                                            if (versionNew) {
                                                // This static flag is set from the current dark-mode
                                                // state just before each dialog is built.
                                                MessageDialog.DARK_STYLE = AppUtils.isDarkMode(requireContext())
                                                MessageDialog(requireContext(), 2).apply {
                                                    // Tells the user that a newer version is available
                                                    // and asks them to update.
                                                    setContentText("نسخه جدید در دسترس میباشد. جهت عملکرد بهتر، نرم افزار را بروزرسانی کنید.")
                                                    showContentText(true)
                                                    setConfirmButton("تایید", DismissClickListener(10))
                                                    show()
                                                }
                                            }
                                        } else {
                                            // When status is false, the reply must carry an
                                            // "error" string; its text is shown as it is.
                                            val message = get("error").asString
                                            MessageDialog.DARK_STYLE = AppUtils.isDarkMode(requireContext())
                                            MessageDialog(requireContext(), 1).apply {
                                                setContentText(message)
                                                showContentText(true)
                                                // this@with refers to the innermost with receiver,
                                                // the parsed JsonObject, which is passed to the
                                                // listener together with the fragment.
                                                setConfirmButton("تایید", DialogClickListener(9, this@with, this@MobileEventHandler.fragment))
                                                show()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        is Loading -> Unit
                        is FailureResult -> Unit
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                // This branch has no try/catch, so a parse error or a missing "status" key
                // propagates out of emit.
                it = it as UiEvent
                with(fragment) {
                    when {
                        it is Success -> with(it.result as Response<*>) {
                            if (isSuccessful) {
                                val body = body() as ResponseBody?
                                if (body != null) {
                                    val text = body.string()
                                    if (text.isNotEmpty()) {
                                        // Reads the brand stored by the kind 0 handler. It is empty
                                        // if none was saved.
                                        val brandName = pref.prefs.getString("brand_name", "")
                                        MessageDialog.DARK_STYLE = AppUtils.isDarkMode(requireContext())
                                        val status = gson.fromJson(text, JsonObject::class.java).get("status").asBoolean
                                        // The welcome dialog is shown only when the server accepted
                                        // the submission.
                                        if (status) MessageDialog(requireContext(), 2).apply {
                                            setTitleText("اطلاعات با موفقیت ثبت شد")
                                            setContentText("به $brandName خوش آمدید")
                                            showContentText(true)
                                            showCancelButton(true)
                                            setCancelable(false)
                                            setConfirmButton("تایید", CancelClickListener(this, 1))
                                            show()
                                        }

                                        // A rejected submission broadcasts "error" and calls
                                        // submitData again, which is the same response as a
                                        // FailureResult.
                                        if (status) LocalBroadcastManager.getInstance(requireContext())
                                            .sendBroadcast(Intent("success")) else {
                                            LocalBroadcastManager.getInstance(requireContext())
                                                .sendBroadcast(Intent("error"))
                                            submitData()
                                        }

                                        // The mobile field is cleared after any non-empty reply,
                                        // accepted or not, and also when the body is null; an
                                        // empty body leaves it unchanged.
                                        binding!!.mobile.setText("")
                                    }
                                } else binding!!.mobile.setText("")
                            }
                        }
                        it is Loading -> with(it) {
                            // Shows the fragment's progress dialog while isLoading is true and
                            // dismisses it otherwise.
                            if (isLoading) progress.showProgressDialog(requireContext()) else progress.dismissDialog()
                        }
                        it is FailureResult -> with(it) {
                            // A failed request is handled like a rejected submission: it
                            // broadcasts "error" and retries through submitData, but it leaves the
                            // mobile field unchanged.
                            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent("error"))
                            submitData()
                        }
                    }
                }
            }
        }
    }
}
