/*
 * Performs the setting screen's button actions, chosen by kind: 0 saves the switches and text
 * fields to preferences, applies the theme and leaves the screen; 1 just leaves; 2 copies a stored
 * serial to the clipboard; 3 asks for confirmation before finishing the activity; and any other
 * kind opens a panel login page in a web destination. Every kind works through the given fragment,
 * using its binding, preference store and nav controller, so a click must only arrive while that
 * fragment is attached.
 */
package app.ui.setting

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.fragment.findNavController
import app.databinding.FragmentSettingBinding as SettingBinding
import app.di.Variant as AppFlavor
import app.di.Variant.*
import ir.solraVio.vipCrm.ui.setting.SettingFragment
import mydnspanel.numberEntry.nabzekar.R

class SettingActionListener(val fragment: SettingFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                with(fragment){
                    with(binding as SettingBinding){
                        // Amount and balance flags are written only while their layout is shown,
                        // so a hidden layout leaves the previously stored values untouched.
                        if (amountBalanceLayout.visibility == View.VISIBLE) {
                            pref.putFlag("setting_active_amount", amountSwitch.isChecked)
                            pref.putFlag("setting_active_balance", balanceSwitch.isChecked)
                        }
                        pref.putFlag("setting_active_name", nameSwitch.isChecked)
                        pref.putFlag("setting_active_birthdate", birthDateSwitch.isChecked)
                        pref.putFlag("setting_active_sex", sexSwitch.isChecked)
                        pref.putFlag("setting_active_dark_theme", darkTheme.isChecked)
                        pref.putFlag("setting_active_vibrate", vibrateSwitch.isChecked)
                        pref.putFlag("setting_active_sound", soundSwitch.isChecked)
                        pref.putFlag("setting_refer", referSwitch.isChecked)
                        // An empty password field keeps the stored password rather than clearing
                        // it.
                        if (password.text?.isNotEmpty() == true) {
                            pref.putText("setting_active_password", password.text.toString())
                        }
                        // The serial is stored only when its layout is visible and the field holds
                        // text.
                        if (serialNumberLayout.visibility == View.VISIBLE && serialNumber.text?.isNotEmpty() == true) {
                            pref.putText("serial_number", serialNumber.text.toString())
                        }
                        // Setting the default night mode applies app-wide and may recreate started
                        // activities; the flag is written again here to match the mode just
                        // applied.
                        if (darkTheme.isChecked) {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                            pref.putFlag("setting_active_dark_theme", true)
                        } else {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                            pref.putFlag("setting_active_dark_theme", false)
                        }
                        Toast.makeText(requireContext(), "ذخیره شد", Toast.LENGTH_SHORT).show()
                        // Leaves the screen only after every value is written and the toast is
                        // shown.
                        findNavController().popBackStack()

                    }
                }

            }
            1 -> {
                fragment.findNavController().popBackStack()
            }
            2 -> {
                with(fragment){
                    try {
                        val clipboard: ClipboardManager =
                            requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // If no serial is stored, the non-null assertion throws, the catch below
                        // prints it, and nothing is copied or toasted.
                        val clip = ClipData.newPlainText("label", pref.getText("serial")!!)
                        clipboard.setPrimaryClip(clip)
                        Toast.makeText(requireContext(), "کپی شد", Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
            3 -> {
                with(fragment) {
                    // The positive button finishes the host activity; the neutral one only closes
                    // the dialog.
                    AlertDialog.Builder(requireContext())
                        .setMessage("آیا مطمئن هستید؟")
                        .setPositiveButton("بله") { _, _ ->
                            activity?.finish()
                        }
                        .setNeutralButton("خیر") { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                }
            }
            else->{
                with(fragment){
                    try {
                        // A stored panel address takes priority; only when it is null or empty is
                        // a default chosen from the flavor entries.
                        var url = pref.getText("panel_url")
                        if (url.isNullOrEmpty()) {
                            // Finds the flavor entry whose value matches the literal and maps it
                            // to a login address, with a fallback address for any entry not
                            // listed; if no entry matches, error throws and the catch below
                            // swallows it, so no navigation happens.
                            url = AppFlavor.entries.find { it.value == "nabzekar_mobile" }
                                ?.run {
                                    when (this) {
                                        MAVARA_ADS_POS,  MAVARA_ADS_MOBILE->{
                                            "https://portal-two.example/login"
                                        }
                                        VIP_CRM_POS,VIP_CRM_MOBILE -> {
                                            "https://portal-three.example/login"
                                        }
                                        RADIN_PARDAZESH_POS,
                                        RADIN_PAYAMAK_POS,
                                        RADIN_PAYAMAK_MOBILE,
                                        RADIN_PARDAZESH_MOBILE -> {
                                            "https://portal-one.example/login"
                                        }
                                        LINE_STORE_POS,LINE_STORE_MOBILE->{
                                            "https://portal-four.example/login"
                                        }
                                        NABZ_KAR_POS,NABZ_KAR_MOBILE->{
                                            "https://portal-five.example/login"
                                        }
                                        else-> {
                                            "https://portal-six.example/login"
                                        }
                                    }
                                } ?: error("Unknown flavor: nabzekar_mobile")

                        } else url = pref.getText("panel_url")
                        // The address reaches the web destination under the key url.
                        val bundle = Bundle()
                        bundle.putString("url", url)
                        findNavController().navigate(R.id.action_to_web, bundle)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }

    }
}
