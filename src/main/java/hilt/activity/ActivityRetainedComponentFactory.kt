/*
 * Creates the retained view model for a ViewModelProvider. It takes the application's AppComponent
 * and wraps it in a SingletonComponent inside an ActivityRetainedComponentViewModel, whatever
 * modelClass asks for.
 */
package hilt.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.AppComponent
import app.di.BaseInjectActivity
import app.di.SingletonComponent
import hilt.component.GeneratedComponentManager

/** Creates the view model that keeps the retained component of [activity]. */
class ActivityRetainedComponentFactory(private val activity: BaseInjectActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The application must be a GeneratedComponentManager returning an AppComponent; otherwise
        // the casts throw.
        val app = (activity.application as GeneratedComponentManager).generatedComponent() as AppComponent
        return ActivityRetainedComponentViewModel(SingletonComponent(app)) as T
    }
}
