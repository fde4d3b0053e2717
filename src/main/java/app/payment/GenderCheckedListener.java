/*
 * Records which of the man and woman buttons was checked by writing a code into the payment
 * fragment's sex field: "1" for the man button and "2" for the woman button.
 */
package app.payment;

import ir.solraVio.vipCrm.ui.payment.PaymentFragment;

import mydnspanel.numberEntry.nabzekar.R;

import ui.button.CheckedStateListener;

public final class GenderCheckedListener implements CheckedStateListener {
    public final PaymentFragment fragment;

    public GenderCheckedListener(PaymentFragment paymentFragment) {
        this.fragment = paymentFragment;
    }

    @Override
    public final void onCheckedStateChanged(int checkedId, boolean isChecked) {
        // Unchecks are ignored. Only the newly checked button updates sex.
        if (isChecked) {
            PaymentFragment paymentFragment = this.fragment;
            if (checkedId == R.id.man) {
                paymentFragment.sex = "1";
            } else if (checkedId == R.id.woman) {
                // A checked id matching neither button leaves sex at its earlier value, which may
                // still be unset.
                paymentFragment.sex = "2";
            }
        }
    }
}
