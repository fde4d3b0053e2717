package app.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment
import app.di.ActivityInjector
import hilt.component.GeneratedComponentManager
import hilt.fragment.FragmentComponentManager

/**
 * Base of the password dialog: owns its view binding and, on the first attach, gives the dialog
 * the preference store.
 */
abstract class BaseBindingDialogFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BaseFragment(), GeneratedComponentManager {
    var _binding: VB? = null
    val binding: VB get() = _binding!!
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflate(inflater, container, false)
        _binding = view
        return view.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
