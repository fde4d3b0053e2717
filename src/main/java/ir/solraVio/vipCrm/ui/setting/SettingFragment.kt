/*
 * Fills the settings screen from shared preferences and wires up its controls. When the view is
 * created, it copies stored values into the text fields and switches. It shows or hides rows
 * depending on which keys exist, on the build (AppConfig.isMobile and AppConfig.variant) and on
 * the activity's cached serial. It then attaches click handlers that copy IDs to the clipboard,
 * open a web page, log out, and pass save, cancel, shut-down and panel clicks to
 * SettingActionListener with a numeric code. The binding must be alive, since every access goes
 * through _bindingProvider!!.
 */
package ir.solraVio.vipCrm.ui.setting

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.edit
import androidx.fragment.app.viewModels
import app.databinding.FragmentSettingBinding
import app.config.AppConfig
import app.di.Variant
import app.ui.setting.InjectableFragment
import app.ui.setting.SettingActionListener
import app.ui.setting.SettingViewModel
import ir.solraVio.vipCrm.MainActivity
import mydnspanel.numberEntry.nabzekar.R

class SettingFragment : InjectableFragment<FragmentSettingBinding>(FragmentSettingBinding::inflate) {

    private val viewModel: SettingViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast requires the host activity to be MainActivity; when cachedSerial is null, the
        // row keeps whatever visibility the layout gives it.
        val serialNumber = (requireActivity() as MainActivity).cachedSerial
        if (serialNumber != null) {
            _bindingProvider!!.cachedSerialView.setVisibility(View.VISIBLE)
            _bindingProvider!!.cachedSerialView.text = serialNumber
        }

        // A missing stored password leaves the field as inflated.
        val password = pref.prefs.getString("setting_active_password", null)
        if (password != null) {
            _bindingProvider!!.password.setText(password)
        }

        // The manual serial-number row appears only while nothing is stored under
        // serial_number_device; the SN row further down uses the opposite test on the same key.
        if (pref.prefs.getString("serial_number_device", null) == null) {
            _bindingProvider!!.serialNumberLayout.setVisibility(View.VISIBLE)
            val sn = pref.prefs.getString("serial_number", null)
            if (sn != null) {
                _bindingProvider!!.serialNumber.setText(sn)
            }
        }

        // Each switch reads as off when its key has never been written, because every getBoolean
        // here defaults to false.
        _bindingProvider!!.nameSwitch.setChecked(
            pref.prefs.getBoolean(
                "setting_active_name",
                false
            )
        )

        _bindingProvider!!.birthDateSwitch.setChecked(
            pref.prefs.getBoolean(
                "setting_active_birthdate",
                false
            )
        )

        _bindingProvider!!.sexSwitch.setChecked(
            pref.prefs.getBoolean(
                "setting_active_sex",
                false
            )
        )

        _bindingProvider!!.vibrateSwitch.setChecked(
            pref.prefs.getBoolean(
                "setting_active_vibrate",
                false
            )
        )

        _bindingProvider!!.soundSwitch.setChecked(
            pref.prefs.getBoolean(
                "setting_active_sound",
                false
            )
        )

        _bindingProvider!!.darkTheme.setChecked(
            pref.prefs.getBoolean(
                "setting_active_dark_theme",
                false
            )
        )

        _bindingProvider!!.referSwitch.setChecked(
            pref.prefs.getBoolean("setting_refer", false)
        )

        // The amount and balance flags are read only on a mobile build (AppConfig.isMobile()); otherwise the whole
        // row is hidden and those switches are left unset.
        if (AppConfig.isMobile()) {
            _bindingProvider!!.amountBalanceLayout.setVisibility(View.VISIBLE)

            _bindingProvider!!.amountSwitch.setChecked(
                pref.prefs.getBoolean(
                    "setting_active_amount",
                    false
                )
            )

            _bindingProvider!!.balanceSwitch.setChecked(
                pref.prefs.getBoolean(
                    "setting_active_balance",
                    false
                )
            )
        } else {
            _bindingProvider!!.amountBalanceLayout.setVisibility(View.GONE)
        }

        _bindingProvider!!.passwordLayout.setOnClickListener {
            _bindingProvider!!.password.requestFocus()
        }
        _bindingProvider!!.supportLayout.setOnClickListener { openWebPage(containerFragment, Const.ADDRESS_NUMBER_ENTRY) }
        // The label needs a value under serial; if none is stored, the !! throws a
        // NullPointerException as soon as the view is created.
        _bindingProvider!!.idView.setText("ID: ${pref.prefs.getString("serial", null)!!}")
        // On click, this reads Const.PREF_KEY_SERIAL again rather than the displayed text, copies
        // it as plain text and shows a toast; a missing value throws at the !!.
        _bindingProvider!!.idView.setOnClickListener {
            // Gets a handle to the clipboard service.
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Creates a new text clip to put on the clipboard
            val clip = ClipData.newPlainText("nest", pref.prefs.getString(Const.PREF_KEY_SERIAL, null)!!)
            // Set the clipboard's primary clip.
            clipboard.setPrimaryClip(clip)
            showToast(getString(R.string.copied))
        }

        // The listener captures sn here, so a click copies the value stored when the view was
        // created, not any later value.
        val sn = pref.prefs.getString("serial_number_device", null)
        if (sn != null) {
            _bindingProvider!!.snView.setVisibility(View.VISIBLE)
            _bindingProvider!!.snView.text = "SN: $sn"
            _bindingProvider!!.snView.setOnClickListener {
                // Gets a handle to the clipboard service.
                val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Creates a new text clip to put on the clipboard
                val clip = ClipData.newPlainText("nest", sn)
                // Set the clipboard's primary clip.
                clipboard.setPrimaryClip(clip)
                showToast(getString(R.string.copied))
            }
        }

        _bindingProvider!!.logoutButton.setOnClickListener {
            // DEMO_MODE defaults to true, so a missing key takes the demo branch: it shows a
            // toast, waits 2500 ms, clears every entry in these preferences, then posts
            // USER_LOGGED_IN as false.
            if (pref.prefs.getBoolean(Const.DEMO_MODE, true)) {
                // demo mode
                showToast(getString(R.string.please_login_again))
                withDelay(2500, Runnable {
                    pref.prefs.edit { clear() }
                    postNotification(Const.USER_LOGGED_IN, false)
                })
            } else {
                // The non-demo branch relaunches MainActivity with USER_IS_LOGGED_OUT set to true
                // and leaves the preferences untouched here.
                val intent = Intent(requireActivity(), MainActivity::class.java)
                intent.putExtra(Const.USER_IS_LOGGED_OUT, true)
                requireActivity().startActivity(intent)
            }
        }

        // For the four listed variants, the panel row shows only when panel_url is non-null and
        // non-empty, because the safe call yields null and the == true check fails; every other
        // variant always shows it.
        when (AppConfig.variant) {
            Variant.MY_DNS_PANEL_POS, Variant.MY_DNS_PANEL_MOBILE, Variant.VIP_CRM_MOBILE, Variant.VIP_CRM_POS -> {
                if (pref.prefs.getString("panel_url", null)?.isNotEmpty() == true) {
                    _bindingProvider!!.panelLayout.setVisibility(View.VISIBLE)
                } else {
                    _bindingProvider!!.panelLayout.setVisibility(View.GONE)
                }
            }
            else -> _bindingProvider!!.panelLayout.setVisibility(View.VISIBLE)
        }
        // The panel row builds SettingActionListener with code 4 and calls onClick itself, while
        // the buttons below register listeners with codes 0, 1 and 3.
        _bindingProvider!!.panelLayout.setOnClickListener {
            SettingActionListener(this, 4).onClick(it)
        }
        _bindingProvider!!.save.setOnClickListener(SettingActionListener(this, 0))
        _bindingProvider!!.cancel.setOnClickListener(SettingActionListener(this, 1))
        _bindingProvider!!.shutDown.setOnClickListener(SettingActionListener(this, 3))
    }
}
