/*
 * Returns the lazily resolved owner's default view model factory when the owner has one, and
 * otherwise falls back to the setting fragment's own default factory.
 */
package app.ui.setting

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import ir.solraVio.vipCrm.ui.setting.SettingFragment

class ViewModelFactoryProvider(val settingFragment: SettingFragment, val fragmentHolder: Lazy<ViewModelStoreOwner>):() -> ViewModelProvider.Factory{
    override fun invoke(): ViewModelProvider.Factory {
        val owner = fragmentHolder.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: settingFragment.defaultViewModelProviderFactory
    }

}
