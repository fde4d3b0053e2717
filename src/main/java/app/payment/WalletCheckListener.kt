/*
 * Ties the payment form's wallet field to a checkbox: checking shows the field, fills it from
 * navArgs.data.wallet and attaches a formatting watcher and a payable-amount watcher. Unchecking
 * hides the field and detaches both watchers.
 */
package app.payment

import android.view.View
import android.widget.CompoundButton
import app.databinding.FragmentPaymentBinding
import app.ui.MultiModeTextWatcher
import com.google.android.material.chip.Chip
import ir.solraVio.vipCrm.ui.payment.PaymentFragment

/**
 * Treats target as a PaymentFragment and shows or hides the wallet field.
 */
class WalletCheckListener(@JvmField val target: Any?, @JvmField val kind: Int) : CompoundButton.OnCheckedChangeListener  {
    // The watchers attached by the last check, taken off again on uncheck
    private var formatter: MultiModeTextWatcher? = null
    private var payable: PaymentTextWatcher? = null

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Every kind takes the same branch.
        when (kind) {
            else -> (target as PaymentFragment).apply {
                if (isChecked){
                    (binding!! as FragmentPaymentBinding).walletContainer.visibility = View.VISIBLE
                    formatter = MultiModeTextWatcher((binding!! as FragmentPaymentBinding).walletInput, 0)
                    (binding!! as FragmentPaymentBinding).walletInput.addTextChangedListener(formatter)
                    (binding!! as FragmentPaymentBinding).walletInput.setText(navArgs.data.wallet )
                    // Added after setText, so filling the field does not fire this watcher;
                    // updatePayableLabel then refreshes the label.
                    payable = PaymentTextWatcher(this, 3)
                    (binding!! as FragmentPaymentBinding).walletInput.addTextChangedListener(payable)
                    updatePayableLabel()
                }else{
                    (binding!! as FragmentPaymentBinding).walletContainer.visibility = View.GONE
                    (binding!! as FragmentPaymentBinding).walletInput.removeTextChangedListener(formatter)
                    (binding!! as FragmentPaymentBinding).walletInput.removeTextChangedListener(payable)
                }
            }
        }
    }
}
