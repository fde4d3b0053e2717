package app.payment3

import androidx.navigation.fragment.findNavController

import app.databinding.FragmentPaymentBinding
import app.di.AppUtils
import app.di.Variant
import app.dialog.DialogActionListener
import app.dialog.MessageDialog

import ir.solraVio.vipCrm.ui.payment.PaymentFragment

/**
 * Confirm handler for the payment dialog. It may print a receipt, then leaves the screen and
 * dismisses the constructor's dialog, not the one passed to onConfirm.
 */
class PaymentConfirmAction(
    private val fragment: PaymentFragment,
    private val n: Int,
    private val amount: Long,
    private val json: com.google.gson.o_2,
    private val dialog: MessageDialog
) : DialogActionListener {
    override fun onConfirm(dialog: MessageDialog) {
        // Throws if no Variant has this flavor name. The check below uses ordinal, so reordering
        // Variant entries changes which flavors print.
        val variant = Variant.entries.firstOrNull { it.flavorName == "nabzekar_mobile" }
            ?: throw IllegalStateException("Unknown flavor: nabzekar_mobile")
        // Only these flavors handle the confirmed payment before leaving the screen
        when (variant.ordinal) {
            0, 1, 3, 5, 7, 9, 11, 13, 15 -> fragment.printReceipt(
                AppUtils.formatNumber((fragment.binding!! as FragmentPaymentBinding).price.text.toString()),
                fragment.navArgs.mobile,
                n.toString(),
                "${AppUtils.formatNumber(amount.toString())} تومان",
                true,
                json
            )
        }
        // Runs after printReceipt returns. binding!! above requires the fragment's view to still
        // exist at confirm time.
        fragment.findNavController().popBackStack()
        this.dialog.dismiss()
    }
}
