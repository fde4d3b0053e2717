/*
 * Supplies the lazy owner's default creation extras, or CreationExtras.Empty when the owner offers
 * no default factory.
 */
package app.payment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasLambda(private val owner: Lazy<ViewModelStoreOwner>) :
    () -> CreationExtras {
    /**
     * The owner is resolved here on first use.
     */
    override fun invoke(): CreationExtras = (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
