/*
 * Returns the view model store of the lazily resolved owner; every kind, listed or not, gives the
 * same result, and reading the lazy value resolves the owner once.
 */
package app.ui.setting

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(val fragment: Lazy<ViewModelStoreOwner>, val kind: Int): () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        when(kind){
            0->fragment.value.viewModelStore
            1->fragment.value.viewModelStore
            2->fragment.value.viewModelStore
            3->fragment.value.viewModelStore
            else->fragment.value.viewModelStore
        }
}
