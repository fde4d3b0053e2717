/*
 * Collects UiEvents from request flows and applies them to the activity, with the mode chosen at
 * construction. Mode 0 handles the serial request: Loading events show or dismiss the timer's
 * progress dialog, a successful JSON reply with a true status stores the serial in preferences,
 * and failures show the no-internet dialog. Other modes handle the config reply: they cache and
 * persist the panel URL and support number, broadcast the support number, and compare version
 * codes to offer an update.
 */
package app.di

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.di.AppUtils.getVersionCode
import app.di.AppUtils.showUpdateDialog
import app.ui.FailureResult
import app.ui.Loading
import app.ui.Success
import app.ui.UiEvent
import com.google.gson.JsonObject
import ir.solraVio.vipCrm.MainActivity
import retrofit2.Response
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody

class ResponseCollector(val activity: MainActivity, val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (this.mode) {
            0 -> {
                // The value must be a UiEvent; anything else fails the cast and the exception
                // propagates out of emit to the collecting coroutine.
                val uiEvent = value as UiEvent
                val mTimer = this.activity.timer
                if (uiEvent is Loading) {
                    if (uiEvent.isLoading) {
                        mTimer.showProgressDialog(this.activity)
                    } else {
                        mTimer.dismissDialog()
                    }
                } else if (uiEvent is Success) {
                    try {
                        // A non-2xx response falls through silently, and this branch itself does
                        // not dismiss the progress dialog.
                        if ((uiEvent.result as Response<*>).isSuccessful) {
                            val responseBody = (uiEvent.result as Response<*>).body() as ResponseBody?
                            val `object` =
                                this.activity.gson.fromJson(responseBody?.string(), JsonObject::class.java)
                            // A missing status or serial field makes get return null and the call
                            // throws, landing in the catch that shows the no-internet dialog.
                            if (`object`.get("status").asBoolean) {
                                val serial = `object`.get("serial").asString
                                // The stored serial is what ClickHandler's serial dialog later
                                // reads from the same key.
                                this.activity.pref.putText("serial", serial!!)
                            } else {
                                this.activity.showNoInternetDialog()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        this.activity.showNoInternetDialog()
                        mTimer.dismissDialog()
                    }
                } else if (uiEvent !is FailureResult) {
                    throw NoWhenBranchMatchedException()
                } else {
                    this.activity.showNoInternetDialog()
                    mTimer.dismissDialog()
                }
            }

            else -> {
                val uiEvent = value as UiEvent
                // In this mode progress events are ignored and a FailureResult is dropped without
                // feedback.
                if (uiEvent !is Loading) {
                    if (uiEvent is Success) {
                        try {
                            if ((uiEvent.result as Response<*>).isSuccessful) {
                                val result = uiEvent.result as Response<*>
                                val responseBody = result.body()!! as ResponseBody
                                val jsonObject =
                                    this.activity.gson.fromJson(responseBody.string(), JsonObject::class.java)
                                // Fields are written in order, so if a later lookup throws, the
                                // panel URL and support updates already made are kept.
                                if (jsonObject.has("panelUrl")) {
                                    this.activity.cachedToken = jsonObject.get("panelUrl").asString
                                    this.activity.pref.putText("panel_url", this.activity.cachedToken!!)
                                } else {
                                    this.activity.pref.remove("panel_url")
                                }
                                if (jsonObject.has("support")) {
                                    this.activity.cachedSerial = jsonObject.get("support").asString
                                    // Sends the support number over a local broadcast with the
                                    // extra tel, reaching receivers registered for the action
                                    // support.
                                    val intent = Intent("support")
                                    intent.putExtra("tel", this.activity.cachedSerial)
                                    LocalBroadcastManager.getInstance(this.activity).sendBroadcast(intent)
                                }
                                if (jsonObject.has("support")) {
                                    this.activity.preferencesHelper.putText("support", jsonObject.get("support").asString)
                                } else {
                                    this.activity.preferencesHelper.remove("support")
                                }
                                // Example: installed version code 12 and lastVersion 15 show an
                                // update dialog; disableVersion 1 passes true with the first
                                // message, any other value passes false with the second. A missing
                                // lastVersion or disableVersion throws into the catch and skips
                                // the check.
                                val lastVersion = jsonObject.get("lastVersion").asLong
                                val disableVersion = jsonObject.get("disableVersion").asInt
                                if (getVersionCode(this.activity) < lastVersion) {
                                    val link = jsonObject.get("downloadLink").asString
                                    if (disableVersion == 1) {
                                        showUpdateDialog(
                                            this.activity,
                                            true,
                                            "نسخه اپلیکیشن شما منقضی شده است. برای ادامه استفاده حتما نسخه اپلیکیشن خود را بروزرسانی کنید.",
                                            link!!
                                        )
                                    } else {
                                        showUpdateDialog(
                                            this.activity,
                                            false,
                                            "جهت استفاده و کارکرد صحیح اپلیکیشن لطفا آخرین ورژن را دریافت کنید.",
                                            link!!
                                        )
                                    }
                                }
                            }
                        } catch (e2: Exception) {
                            e2.printStackTrace()
                        }
                    } else if (uiEvent !is FailureResult) {
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
        }
    }
}
