package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.binding.BindingFragment
import app.di.ActivityInjector
import hilt.component.GeneratedComponentManager
import hilt.fragment.FragmentComponentManager

/**
 * Base of the password dialog: the view binding BindingFragment inflates (DialogPasswordInflater,
 * the same layout the subclass names) and, on the first attach, the dialog's preference store.
 */
abstract class BaseBindingDialogFragment<VB : ViewBinding>(
    @Suppress("UNUSED_PARAMETER") inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BindingFragment(), GeneratedComponentManager {
    @Suppress("UNCHECKED_CAST")
    val binding: VB get() = _binding as VB
    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            val appComponent = (generatedComponent() as ActivityInjector).appComponent
            (this as PasswordDialogFragment).prefs = appComponent.secondProvider.get() as PreferenceStore
        }
    }
}
