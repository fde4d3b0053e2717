/*
 * Handles two events on the payment screen: taps on a confirmation dialog button and the result of
 * the external payment activity. The mode given at construction picks what a dialog tap does. The
 * activity-result path ignores mode and branches only on the result code. Each dialog branch
 * either submits a request built by the fragment or leaves the screen, then dismisses the dialog
 * it was given.
 */
package app.payment

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.navigation.fragment.findNavController
import app.databinding.FragmentPaymentBinding
import app.di.AppUtils
import app.di.Variant
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener as DialogActionListener
import cn.pedant.SweetAlert.SweetAlertDialog as MessageDialog
import ir.solraVio.vipCrm.ui.payment.PaymentFragment

class PaymentCallbacks(private val fragment: PaymentFragment,
                       private val mode: Int) :
    ActivityResultCallback<ActivityResult>,
    DialogActionListener {

    override fun onClick(dialog: MessageDialog) {
        when (mode) {
            1 -> {
                // Modes 1 and 2 differ only in the code passed to buildRequestParams, and neither
                // checks the network first, unlike the activity-result path.
                fragment.submitData(fragment.buildRequestParams("0"))
                dialog.dismiss()
            }

            2 -> {
                fragment.submitData(fragment.buildRequestParams("2"))
                dialog.dismiss()
            }

            3 -> {
                // Nothing catches this lookup, so a missing entry throws out of onClick before the
                // dialog is dismissed.
                val variant = Variant.entries.firstOrNull { it.value == "nabzekar_mobile" }
                    ?: throw IllegalStateException("Unknown flavor: nabzekar_mobile")
                // Flavors are matched by their position in the enum
                when (variant.ordinal) {
                    0, 1, 3, 5, 7, 9, 11, 13, 15 -> {
                        (fragment.binding as FragmentPaymentBinding).let { binding ->
                            val number1Formatted = AppUtils.formatNumber(binding.amountEdit.text.toString())
                            val mobile = fragment.navArgs.mobile
                            val visitFormatted = "${fragment.navArgs.data.visits}"
                            val walletFormatted = "${AppUtils.formatNumber(fragment.navArgs.data.wallet.toString())} تومان"


                            fragment.printReceipt(
                                number1Formatted,
                                mobile,
                                visitFormatted,
                                walletFormatted,
                                false, null
                            )
                        }
                    }
                }
                // This runs for every variant, so variants outside the listed ordinals leave the
                // screen without printing.
                fragment.findNavController().popBackStack()
                dialog.dismiss()
            }

            else -> {
                fragment.findNavController().popBackStack()
                dialog.dismiss()
            }
        }
    }

    override fun onActivityResult(payStatus: ActivityResult) {
        try {
            val resultCode = payStatus.resultCode

            // Only code 1 counts as success; any other code, including 0 (RESULT_CANCELED), shows
            // the failure dialog. When offline, fetchData runs instead of submitting.
            when (resultCode) {
                1 -> {
                    if (AppUtils.isNetworkAvailable(fragment.requireContext())) {
                        fragment.submitData(fragment.buildRequestParams("1"))
                    } else {
                        fragment.fetchData()
                    }
                }
                else -> {
                    fragment.showPaymentFailedDialog()
                }
            }
        } catch (e: Exception) {
            // Exceptions from the fragment calls are only printed.
            e.printStackTrace()
        }
    }
}
