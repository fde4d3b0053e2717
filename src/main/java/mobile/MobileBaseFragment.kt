package mobile

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.databinding.FragmentMobileBinding
import app.binding.BaseReceiptFragment
import app.di.ActivityInjector
import app.ui.PreferenceStore
import com.google.gson.Gson
import hilt.component.GeneratedComponentManager
import hilt.fragment.FragmentComponentManager
import hilt.viewmodel.DefaultViewModelFactories
import ir.solraVio.vipCrm.db.AppDatabase

/** Injection base of MobileFragment: fills gson, pref and database on the first attach and gives its view models their fields. */
abstract class MobileBaseFragment(inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMobileBinding) :
    BaseReceiptFragment<FragmentMobileBinding>(inflater), GeneratedComponentManager {
    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            val appComponent = (generatedComponent() as ActivityInjector).appComponent
            gson = Gson()
            pref = appComponent.secondProvider.get() as PreferenceStore
            database = appComponent.provideAppDatabaseProvider.get() as AppDatabase
        }
    }
}
