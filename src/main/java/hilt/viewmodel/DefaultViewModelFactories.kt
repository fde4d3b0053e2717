/*
 * Builds the factory an injected fragment uses for its view models, based on its
 * ActivityInjector's retained component.
 */
package hilt.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.ActivityInjector
import hilt.component.GeneratedComponentManager

/** The view-model factory of an injected fragment (see HiltViewModelFactory). */
object DefaultViewModelFactories {
    @JvmStatic
    fun getFragmentFactory(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory {
        // The fragment must be a GeneratedComponentManager whose component is an ActivityInjector;
        // otherwise these casts throw.
        val injector = (fragment as GeneratedComponentManager).generatedComponent() as ActivityInjector
        val factories = injector.activityRetainedComponent.getHiltInternalFactoryFactory()
        return HiltViewModelFactory(factories.keys, delegate, factories.builder)
    }
}
