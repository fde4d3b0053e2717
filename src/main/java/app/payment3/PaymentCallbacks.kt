package app.payment3

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.navigation.fragment.findNavController
import app.binding.FragmentPaymentBinding
import app.di.AppUtils
import app.di.Variant
import app.dialog.DialogActionListener
import app.dialog.MessageDialog
import ir.solraVio.vipCrm.ui.payment.PaymentFragment

class PaymentCallbacks(private val fragment: PaymentFragment,
                       private val mode: Int) :
    ActivityResultCallback<ActivityResult>,
    DialogActionListener {

    override fun onDialogAction(dialog: MessageDialog) {
        when (mode) {
            1 -> {
                fragment.submitData(fragment.buildRequestParams("0"))
                dialog.dismiss()
            }

            2 -> {
                fragment.submitData(fragment.buildRequestParams("2"))
                dialog.dismiss()
            }

            3 -> {
                val variant = Variant.entries.firstOrNull { it.flavorName == "nabzekar_mobile" }
                    ?: throw IllegalStateException("Unknown flavor: nabzekar_mobile")
                // Flavors are matched by their position in the enum
                when (variant.ordinal) {
                    0, 1, 3, 5, 7, 9, 11, 13, 15 -> {
                        (fragment.binding as FragmentPaymentBinding).let { binding ->
                            val number1Formatted = AppUtils.formatNumber(binding.amountEdit.text.toString())
                            val mobile = fragment.navArgs.mobile
                            val visitFormatted = "${fragment.navArgs.customer.visits}"
                            val walletFormatted = "${AppUtils.formatNumber(fragment.navArgs.customer.wallet.toString())} تومان"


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
            e.printStackTrace()
        }
    }
}
