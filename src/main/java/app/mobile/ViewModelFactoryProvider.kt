/*
 * Picks a ViewModelProvider.Factory lazily: the owner is resolved only on invoke, and the
 * fragment's own default factory is used unless the owner supplies one.
 */
package app.mobile

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import ir.solraVio.vipCrm.ui.enterMobile.MobileFragment

class ViewModelFactoryProvider(private val fragment: MobileFragment, private val ownerProvider: Lazy<ViewModelStoreOwner>): () -> ViewModelProvider.Factory{
    override fun invoke(): ViewModelProvider.Factory {
        // If the owner has a default factory but it is null, the fragment's default factory is
        // used as the fallback as well.
        return ownerProvider.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
            else fragment.defaultViewModelProviderFactory
        }
    }
}
