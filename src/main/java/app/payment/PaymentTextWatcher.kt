/*
 * One watcher class serves several payment fields, and n picks what happens after each edit. It
 * can recompute the payable label, store the text in fragment.refer, or show the birth-date delete
 * button only while the field has text.
 */
package app.payment

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import app.databinding.FragmentPaymentBinding

import ir.solraVio.vipCrm.ui.payment.PaymentFragment

class PaymentTextWatcher(private val fragment: PaymentFragment, private val n: Int) :
    TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        // Any n other than 1 or 2 recomputes the label, just as 0 does.
        when (n) {
            0 -> fragment.updatePayableLabel()
            1 -> fragment.refer = editable.toString()
            2 -> {
                // A null editable leaves the button's visibility unchanged.
                if (editable != null) {
                    if (editable.isNotEmpty()) (fragment.binding!! as FragmentPaymentBinding).brithDateDelete.visibility =
                        View.VISIBLE
                    else (fragment.binding!! as FragmentPaymentBinding).brithDateDelete.visibility = View.GONE
                }
            }

            else -> fragment.updatePayableLabel()
        }
    }

    /**
     * Only afterTextChanged reacts; the other two callbacks do nothing.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
