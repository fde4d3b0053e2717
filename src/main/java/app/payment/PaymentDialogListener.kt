/*
 * Serves as the confirm action of a dialog. Mode 0 submits with code "2" when online or calls
 * fetchData otherwise, and any other mode leaves the screen.
 */
package app.payment

import app.di.AppUtils
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener as DialogActionListener
import cn.pedant.SweetAlert.SweetAlertDialog as MessageDialog
import ir.solraVio.vipCrm.ui.payment.PaymentFragment
import androidx.navigation.fragment.findNavController

class PaymentDialogListener(private val fragment: PaymentFragment,
                            private val dialog: MessageDialog,
                            private val mode: Int) : DialogActionListener {

    override fun onClick(dialog: MessageDialog) {
        when (mode) {
            0 -> {
                if (AppUtils.isNetworkAvailable(fragment.requireContext())) {
                    fragment.submitData(fragment.buildRequestParams("2"))
                } else {
                    fragment.fetchData()
                }
                // Dismisses the dialog stored at construction, not the onClick parameter, which
                // shadows it.
                this.dialog.dismiss()
            }

            else -> {
                fragment.findNavController().popBackStack()
                this.dialog.dismiss()
            }
        }
    }
}
