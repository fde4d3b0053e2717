package hilt.component

/**
 * Anything that holds a component: the application (AppComponent), the activity
 * (ActivityRetainedComponent) and the injected fragments (ActivityInjector).
 */
interface GeneratedComponentManager {
    fun generatedComponent(): Any
}
