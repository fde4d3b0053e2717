package hilt.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.ActivityInjector
import hilt.component.GeneratedComponentManager

/** The view-model factory of an injected fragment (see h4.i_2). */
object DefaultViewModelFactories {
    @JvmStatic
    fun getFragmentFactory(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory {
        val injector = (fragment as GeneratedComponentManager).generatedComponent() as ActivityInjector
        val factories = injector.activityRetainedComponent.a()
        return h4.i_2(factories.a, delegate, factories.b)
    }
}
