/*
 * Supplies CreationExtras lazily: the owner is resolved only when invoked. It returns the owner's
 * default extras if the owner has a default factory, otherwise CreationExtras.Empty.
 */
package app.mobile

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProvider(private val ownerProvider: Lazy<ViewModelStoreOwner>): () -> CreationExtras{
    override fun invoke(): CreationExtras {
        return ownerProvider.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelCreationExtras else CreationExtras.Empty
        }
    }
}
