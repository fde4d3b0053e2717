/*
 * Lazily supplies a fragment's arguments Bundle. The type value picks the cast: 0 for the web
 * login fragment, and any other value for the payment fragment. The target must match the type, or
 * the cast fails. If a fragment has no arguments, the supplier throws IllegalStateException rather
 * than returning null.
 */
package app.hilt;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.binding.BaseReceiptFragment;
import kotlin.jvm.functions.Function0;
import ir.solraVio.vipCrm.ui.WebLoginFragment;
import ir.solraVio.vipCrm.ui.payment.PaymentFragment;

public final class FragmentArgumentsSupplier implements Function0 {

    public final BaseReceiptFragment target;

    public final int type;

    public FragmentArgumentsSupplier(BaseReceiptFragment baseReceiptFragment, int i) {
        this.type = i;
        this.target = baseReceiptFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                // Arguments are read at invoke time, not at construction, so a supplier built
                // before the arguments are set still sees them.
                Fragment fragment = (WebLoginFragment) this.target;
                Bundle arguments = fragment.getArguments();
                if (arguments != null) {
                    return arguments;
                }
                throw new IllegalStateException("Fragment " + fragment + " has null arguments");
            default:
                Fragment fragment2 = (PaymentFragment) this.target;
                Bundle arguments2 = fragment2.getArguments();
                if (arguments2 != null) {
                    return arguments2;
                }
                throw new IllegalStateException("Fragment " + fragment2 + " has null arguments");
        }
    }
}
