package app.receivers

import app.di.ActivityComponent
import app.di.AppComponent
import app.di.SingletonComponent

/** Builds the view-model component that creates the screens' view models. */
class ViewModelComponentBuilder(
    private val appComponent: AppComponent,
    private val singletonComponent: SingletonComponent,
) {
    fun build(): ActivityComponent = ActivityComponent(appComponent, singletonComponent)
}
