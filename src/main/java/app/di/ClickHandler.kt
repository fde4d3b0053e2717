/*
 * Routes taps by the mode fixed at construction. Mode 0 guards the settings screen: with a stored
 * password it opens a password dialog whose callback carries 1, otherwise it navigates straight to
 * settings. Mode 1 opens the web screen with the activity's cachedToken as the url, filling it
 * with a login URL first when it is empty. Any other mode shows a dialog with the stored serial,
 * whose OK button goes to CopyOrOpenListener in its mode 1.
 */
package app.di

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ui.PasswordDialogFragment
import ir.solraVio.vipCrm.MainActivity
import mydnspanel.numberEntry.nabzekar.R

class ClickHandler(val activity: MainActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (this.mode) {
            0 -> {
                val password = this.activity.preferencesHelper.prefs.getString("setting_active_password", null)
                // Any stored string, even an empty one, counts as a password here; only a missing
                // key skips the dialog.
                if (password != null) {
                    PasswordDialogFragment(
                        MainActivityCallback(
                            this.activity,
                            1
                        )
                    ).show(this.activity.supportFragmentManager, null as String?)
                } else {
                    this.activity.navController
                        .navigate(R.id.action_to_setting as Int)
                }
            }

            1 -> {
                try {
                    // cachedToken holds a URL here: ResponseCollector stores the server's panelUrl
                    // in it, so a fetched panel URL takes precedence over the flavor login page
                    // built below.
                    val token = this.activity.cachedToken
                    if (token.isNullOrEmpty()) {
                        // Resolve the login page of the build's flavor
                        val flavor = Variant.entries.firstOrNull { it.value == "nabzekar_mobile" }
                            ?: throw IllegalStateException("Unknown flavor: nabzekar_mobile")
                        // The lookup key is fixed, so this always resolves the same Variant; if no
                        // entry carries that value, the exception is caught below and no
                        // navigation happens. Variants not listed fall to the last URL.
                        val url: String = when (flavor) {
                            Variant.NABZ_KAR_MOBILE, Variant.NABZ_KAR_POS -> {
                                "https://echo.example/login"
                            }

                            Variant.VIP_CRM_MOBILE, Variant.VIP_CRM_POS -> {
                                "https://charlie.example/login"
                            }

                            Variant.MAVARA_ADS_MOBILE, Variant.MAVARA_ADS_POS -> {
                                "https://bravo.example/login"
                            }

                            Variant.RADIN_PAYAMAK_MOBILE, Variant.RADIN_PARDAZESH_MOBILE, Variant.RADIN_PAYAMAK_POS, Variant.RADIN_PARDAZESH_POS -> {
                                "https://alpha.example/login"
                            }

                            Variant.LINE_STORE_MOBILE, Variant.LINE_STORE_POS -> {
                                "https://delta.example/login"
                            }

                            else -> {
                                "https://foxtrot.example/login"
                            }
                        }
                        // Caching the fallback means later taps skip the lookup and reuse this URL
                        // until something replaces cachedToken.
                        this.activity.cachedToken = url
                    }

                    val bundle = Bundle()
                    bundle.putString("url", this.activity.cachedToken)
                    this.activity.navController
                        .navigate(R.id.action_to_web as Int, bundle)
                } catch (e: Exception) {
                    // Any failure only logs the trace, so the tap then does nothing visible.
                    e.printStackTrace()
                }
            }

            else -> {
                try {
                    // A serial must already be stored; a missing one is caught below, so no dialog
                    // opens.
                    val serial =
                        this.activity.pref.prefs.getString("serial", null)!!
                    val dialogView = LayoutInflater.from(this.activity)
                        .inflate(R.layout.serial_dialog, null as ViewGroup?)
                    val txtTitle = dialogView.findViewById<TextView>(R.id.tvTitle)
                    val btnOk = dialogView.findViewById<Button>(R.id.btnOk)
                    val btnCancel = dialogView.findViewById<Button>(R.id.cancel)
                    val builder =
                        AlertDialog.Builder(this.activity)
                            .setView(dialogView)
                            .setCancelable(false as Boolean)
                    val dialog = builder.create()
                    txtTitle.text = serial
                    // The OK button receives the same serial text shown in the title, so the
                    // listener works on that value.
                    btnOk.setOnClickListener(CopyOrOpenListener(this.activity, serial, 1))
                    btnCancel.setOnClickListener { dialog.dismiss() }
                    dialog.setCancelable(true)
                    dialog.setCanceledOnTouchOutside(true)
                    dialog.show()
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
        }
    }
}
