/*
 * Chooses a ViewModel factory: the lazy owner's default factory when it has one, otherwise the
 * payment fragment's own default factory.
 */
package app.payment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import ir.solraVio.vipCrm.ui.payment.PaymentFragment

class ViewModelFactoryLambda(private val fragment: PaymentFragment, private val owner: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelProvider.Factory {
    /**
     * The lazy owner is only resolved when this is invoked.
     */
    override fun invoke(): ViewModelProvider.Factory = (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory
}
