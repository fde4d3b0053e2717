/*
 * Shows the message dialogs for the mobile-entry and payment screens. Each function first sets the
 * shared dark-style flag from the current theme, then builds a SweetAlertDialog, sets its text and
 * buttons, and calls show only at the end. showPaymentDialog hands its button clicks to
 * PaymentCallbacks, and when printing is enabled it also adds a second button with its own
 * callback.
 */
package app.mobile

import app.di.AppUtils
import app.payment.PaymentCallbacks
import app.config.AppConfig
import ir.solraVio.vipCrm.ui.enterMobile.MobileFragment
import ir.solraVio.vipCrm.ui.payment.PaymentFragment
import cn.pedant.SweetAlert.SweetAlertDialog

/**
 * Called by syncDatabase on the main dispatcher once the request has been stored in the database;
 * its confirm button only dismisses the dialog.
 */
fun MobileFragment.showMobileDialog(){
    val context = requireContext()
    // DARK_STYLE is set on the class before the dialog is built, so the new dialog follows the
    // current theme, and the value also stays set for any dialog built later.
    SweetAlertDialog.DARK_STYLE = AppUtils.isDarkMode(context)
    val dialog = SweetAlertDialog(requireContext(), 2)
    dialog.setContentText("\u0628\u0627 \u062a\u0648\u062c\u0647 \u0628\u0647 \u0639\u062f\u0645 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a\u060c \u062f\u0627\u062f\u0647 \u0647\u0627 \u062f\u0631 \u062d\u0627\u0641\u0638\u0647 \u0630\u062e\u06cc\u0631\u0647 \u0634\u062f \u0648 \u067e\u0633 \u0627\u0632 \u0627\u0648\u0644\u06cc\u0646 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0633\u0631\u0648\u0631 \u0627\u0631\u0633\u0627\u0644 \u0645\u06cc \u06af\u0631\u062f\u062f.")
    dialog.showContentText(true)
    dialog.showCancelButton(true)
    // Back presses and outside taps cannot close the dialog, so one of its buttons is the only way
    // to close it.
    dialog.setCancelable(false)
    dialog.setConfirmButton("\u062a\u0627\u06cc\u06cc\u062f") {
        it.dismiss()
    }
    dialog.show()
}

fun PaymentFragment.showPaymentDialog(){
    val confirmText = "\u062a\u0627\u06cc\u06cc\u062f"
    val context = requireContext()
    SweetAlertDialog.DARK_STYLE = AppUtils.isDarkMode(context)
    val dialog = SweetAlertDialog(requireContext(), 2)
    // When neither AppConfig.isPrintEnabled() nor AppConfig.isMobile() holds, no message is set.
    if (AppConfig.isPrintEnabled())
        dialog.setContentText("\u0628\u0627 \u062a\u0648\u062c\u0647 \u0628\u0647 \u0639\u062f\u0645 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a\u060c \u062f\u0627\u062f\u0647 \u0647\u0627 \u062f\u0631 \u062d\u0627\u0641\u0638\u0647 \u0630\u062e\u06cc\u0631\u0647 \u0634\u062f \u0648 \u067e\u0633 \u0627\u0632 \u0627\u0648\u0644\u06cc\u0646 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0633\u0631\u0648\u0631 \u0627\u0631\u0633\u0627\u0644 \u0645\u06cc \u06af\u0631\u062f\u062f. \u0622\u06cc\u0627 \u0631\u0633\u06cc\u062f \u0628\u0627\u0634\u06af\u0627\u0647 \u0645\u0634\u062a\u0631\u06cc\u0627\u0646 \u0686\u0627\u067e \u0634\u0648\u062f \u061f")
    else if (AppConfig.isMobile())
        dialog.setContentText("\u0628\u0627 \u062a\u0648\u062c\u0647 \u0628\u0647 \u0639\u062f\u0645 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a\u060c \u062f\u0627\u062f\u0647 \u0647\u0627 \u062f\u0631 \u062d\u0627\u0641\u0638\u0647 \u0630\u062e\u06cc\u0631\u0647 \u0634\u062f \u0648 \u067e\u0633 \u0627\u0632 \u0627\u0648\u0644\u06cc\u0646 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0633\u0631\u0648\u0631 \u0627\u0631\u0633\u0627\u0644 \u0645\u06cc \u06af\u0631\u062f\u062f.")
    dialog.showContentText(true)
    dialog.showCancelButton(true)
    dialog.setCancelable(false)
    // Button text and the second button both depend on AppConfig.isPrintEnabled(); PaymentCallbacks
    // gets 3 for confirm and 4 for cancel.
    dialog.setConfirmButton(if (AppConfig.isPrintEnabled()) "\u0628\u0644\u0647" else confirmText, PaymentCallbacks(this, 3))
    if (AppConfig.isPrintEnabled()) {
        // cancel button: text, visibility and click listener
        val cancelListener = PaymentCallbacks(this, 4)
        dialog.setCancelButton("\u062e\u06cc\u0631", cancelListener)
    }
    // show is called last, so the dialog appears with its text and buttons already set.
    dialog.show()
}
