/*
 * Handles clicks on the define-code screen, with the constructor's mode picking the job: mode 0
 * opens a non-cancelable help dialog whose text depends on the build variant, and any other mode
 * drives the on-screen keypad. Keypad clicks first give optional sound and vibration feedback
 * according to stored preferences. They then edit the input of the fragment's FormBinding or, on
 * enter, launch an ActionSuspendLambda with the typed code in the fragment's lifecycle scope. The
 * listener reads and replaces the fragment's media player and casts its binding, so that binding
 * must be a FormBinding before any keypad click.
 */
package app.define

import android.media.MediaPlayer
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.coroutines.ActionSuspendLambda
import app.di.AppUtils
import app.di.Variant
import app.config.AppConfig
import app.databinding.FormBinding
import ir.solraVio.vipCrm.ui.defineCode.DefineCodeFragment
import kotlinx.coroutines.launch
import mydnspanel.numberEntry.nabzekar.R
import cn.pedant.SweetAlert.SweetAlertDialog

class DefineCodeClickListener(
    val fragment: DefineCodeFragment,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {

            // Mode 0 shows the activation help dialog
            0 -> {
                // The four VIP_CRM and MY_DNS_PANEL variants get the two-line text; every other
                // variant adds a paragraph about the login icon, with one line worded differently
                // when isPanelOnly is false.
                val text = when (AppConfig.variant) {
                    Variant.VIP_CRM_MOBILE,
                    Variant.VIP_CRM_POS,
                    Variant.MY_DNS_PANEL_MOBILE,
                    Variant.MY_DNS_PANEL_POS -> {
                        """
برای فعال‌سازی دستگاه، وارد پنل کاربری خود در سامانه پیامک شوید و به بخش اپلیکیشن ثبت اطلاعات مشتریان بروید.
روی گزینه فعال‌سازی دستگاه جدید کلیک کنید و کدی را که سیستم به شما نشان می‌دهد وارد کنید.
                        """.trimIndent()
                    }
                    else -> {
                        if (AppConfig.isPanelOnly) {
                            """
برای فعال‌سازی دستگاه، وارد پنل کاربری خود در سامانه پیامک شوید و به بخش اپلیکیشن ثبت اطلاعات مشتریان بروید.
روی گزینه فعال‌سازی دستگاه جدید کلیک کنید و کدی را که سیستم به شما نشان می‌دهد وارد کنید.

همچنین می‌توانید خیلی راحت از بالای همین صفحه (سمت راست) روی آیکون ورود بزنید و مستقیماً وارد پنل پیامک خود شوید تا دستگاه را فعال کنید.
                            """.trimIndent()
                        } else {
                            """
برای فعال‌سازی دستگاه، وارد پنل کاربری خود در سامانه پیامک شوید و به بخش دستگاه ثبت اطلاعات مشتریان بروید.
روی گزینه فعال‌سازی دستگاه جدید کلیک کنید و کدی را که سیستم به شما نشان می‌دهد وارد کنید.

همچنین می‌توانید خیلی راحت از بالای همین صفحه (سمت راست) روی آیکون ورود بزنید و مستقیماً وارد پنل پیامک خود شوید تا دستگاه را فعال کنید.
                            """.trimIndent()
                        }
                    }
                }

                // DARK_STYLE is a static flag, so it is refreshed from the current theme on each
                // click before the dialog is built.
                SweetAlertDialog.DARK_STYLE = AppUtils.isDarkMode(fragment.requireContext())
                val dialog = SweetAlertDialog(fragment.requireContext(), 3)

                dialog.setContentText(text)
                dialog.showContentText(true)
                // Back presses and outside taps do not dismiss the dialog.
                dialog.setCancelable(false)
                dialog.setConfirmButton("متوجه شدم", CancelClickListener(dialog, 0))
                dialog.show()
            }

            // Any other mode handles the keypad of the code input
            else -> {

                // A null view is ignored, since every keypad branch dispatches on its id.
                if (v != null) {
                    if ((fragment.pref.prefs.getBoolean("setting_active_sound", false))) {
                        // The previous player is released before a new one is made, so rapid taps
                        // do not pile up players; if create returns null, start is skipped.
                        fragment.mediaPlayer?.release()
                        fragment.mediaPlayer = MediaPlayer.create(fragment.requireActivity(), R.raw.click)
                        fragment.mediaPlayer?.start()
                    }

                    if ((fragment.pref.prefs.getBoolean("setting_active_vibrate", false))) {
                        AppUtils.vibrate(fragment.requireContext(), 200)
                    }

                    val binding = fragment.binding as FormBinding
                    // Moves the cursor to the end so editing starts after the existing text.
                    binding.input.setSelection(binding.input.length())
                    when (v.id) {
                        // Each digit button passes its own digit, the current text and the field
                        // to appendDigit.
                        binding.button0.id -> binding.input.apply {
                            appendDigit(binding.input.text, "0", binding.input)
                        }

                        binding.button1.id -> binding.input.apply {
                            appendDigit(binding.input.text, "1", binding.input)
                        }

                        binding.button2.id -> binding.input.apply {
                            appendDigit(binding.input.text, "2", binding.input)
                        }

                        binding.button3.id -> binding.input.apply {
                            appendDigit(binding.input.text, "3", binding.input)
                        }

                        binding.button4.id -> binding.input.apply {
                            appendDigit(binding.input.text, "4", binding.input)
                        }

                        binding.button5.id -> binding.input.apply {
                            appendDigit(binding.input.text, "5", binding.input)
                        }

                        binding.button6.id -> binding.input.apply {
                            appendDigit(binding.input.text, "6", binding.input)
                        }

                        binding.button7.id -> binding.input.apply {
                            appendDigit(binding.input.text, "7", binding.input)
                        }

                        binding.button8.id -> binding.input.apply {
                            appendDigit(binding.input.text, "8", binding.input)
                        }

                        binding.button9.id -> binding.input.apply {
                            appendDigit(binding.input.text, "9", binding.input)
                        }

                        binding.backspace.id -> {
                            // Drops the last character, e.g. 1234 becomes 123; an empty field is
                            // left as is.
                            if (binding.input.length() > 0)
                                binding.input.setText(
                                    binding.input.text?.subSequence(0, binding.input.length() - 1)
                                        ?.toString()
                                )
                        }

                        binding.enter.id -> {
                            // Enter does nothing when the text is null or empty.
                            val input = binding.input.text ?: return
                            if (input.isEmpty()) return
                            val code = input.toString()
                            // A missing or empty stored serial also stops here, so nothing is
                            // launched until a serial is saved.
                            val serial =
                                fragment.pref.prefs.getString("serial", null)
                                    ?: return
                            if (serial.isEmpty())
                                return
                            // Runs in the fragment's lifecycleScope, so the work is cancelled when
                            // the fragment is destroyed; the code is passed exactly as typed.
                            fragment.lifecycleScope.launch(block = ActionSuspendLambda(fragment, code, null, 9))
                        }
                    }
                }
            }
        }
    }
}
