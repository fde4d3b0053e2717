/*
 * Fills a fragment's dependencies on its first attach and routes view-model creation through the
 * injected factory. The fragment's component is built lazily by FragmentComponentManager from the
 * host activity's component.
 */
package hilt.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.lifecycle.ViewModelProvider
import app.binding.BaseReceiptFragment
import app.di.ActivityInjector
import app.ui.PreferenceStore
import com.google.gson.Gson
import hilt.component.GeneratedComponentManager
import hilt.viewmodel.DefaultViewModelFactories
import ir.solraVio.vipCrm.db.AppDatabase

/** Injection base of DefineCodeFragment, MobileFragment and the intro pages: fills gson, pref and database on the first attach and gives its view models their fields. */
abstract class InjectedFragment<VB : ViewBinding>(inflater: (LayoutInflater, ViewGroup?, Boolean) -> VB) :
    BaseReceiptFragment<VB>(inflater), GeneratedComponentManager {
    private val componentManager by lazy { FragmentComponentManager(this) }
    /**
     * This flag keeps a re-attached fragment from being filled twice, so it keeps the objects it
     * received first.
     */
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * This getter runs on every read, so each access wraps the inherited default factory in a new
     * HiltViewModelFactory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            // Only the app component is used here. Gson is created new for each fragment, while
            // pref and database come from the app component's providers.
            val appComponent = (generatedComponent() as ActivityInjector).appComponent
            gson = Gson()
            pref = appComponent.secondProvider.get() as PreferenceStore
            database = appComponent.provideAppDatabaseProvider.get() as AppDatabase
        }
    }
}
