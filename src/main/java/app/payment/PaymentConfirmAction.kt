/*
 * Confirms a payment from a message dialog. It looks up the Variant entry whose value matches a
 * fixed flavor string, prints a receipt through the fragment for certain ordinals, and then pops
 * the navigation back stack and dismisses the stored dialog.
 */
package app.payment

import androidx.navigation.fragment.findNavController

import app.databinding.FragmentPaymentBinding
import app.di.AppUtils
import app.di.Variant
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener as DialogActionListener
import cn.pedant.SweetAlert.SweetAlertDialog as MessageDialog

import ir.solraVio.vipCrm.ui.payment.PaymentFragment

class PaymentConfirmAction(
    private val fragment: PaymentFragment,
    private val n: Int,
    private val amount: Long,
    private val json: com.google.gson.JsonObject,
    private val dialog: MessageDialog
) : DialogActionListener {
    override fun onClick(dialog: MessageDialog) {
        // If no entry matches, the exception ends the click before the fragment navigates or the
        // dialog is dismissed.
        val variant = Variant.entries.firstOrNull { it.value == "nabzekar_mobile" }
            ?: throw IllegalStateException("Unknown flavor: nabzekar_mobile")
        // Only these flavors handle the confirmed payment before leaving the screen
        when (variant.ordinal) {
            // The receipt gets the formatted amount-field text, the mobile nav argument, n as
            // text, and the formatted amount with a toman suffix.
            0, 1, 3, 5, 7, 9, 11, 13, 15 -> fragment.printReceipt(
                AppUtils.formatNumber((fragment.binding!! as FragmentPaymentBinding).amountEdit.text.toString()),
                fragment.navArgs.mobile,
                n.toString(),
                "${AppUtils.formatNumber(amount.toString())} تومان",
                true,
                json
            )
        }
        // This runs for every variant, printed or not.
        fragment.findNavController().popBackStack()
        // This dismisses the dialog passed to the constructor, not the onClick parameter that
        // shadows its name.
        this.dialog.dismiss()
    }
}
