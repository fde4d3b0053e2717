package hilt.fragment

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import app.di.ActivityInjector
import app.di.ActivityRetainedComponent
import hilt.component.GeneratedComponentManager

/**
 * Component manager of an injected fragment: the fragment's component (ActivityInjector) is built
 * once, on the component of the activity that hosts the fragment.
 */
class FragmentComponentManager(private val fragment: Fragment) {
    @Volatile
    private var component: Any? = null

    fun generatedComponent(): Any {
        component?.let { return it }
        synchronized(this) {
            return component ?: run {
                val activityComponent = (fragment.requireActivity() as GeneratedComponentManager)
                    .generatedComponent() as ActivityRetainedComponent
                ActivityInjector(activityComponent.appComponent, activityComponent)
            }.also { component = it }
        }
    }

    companion object {
        /** The activity a (possibly wrapped) context belongs to. */
        @JvmStatic
        fun findActivity(context: Context): Context {
            var current = context
            while (current is ContextWrapper && current !is Activity) {
                current = current.baseContext
            }
            return current
        }
    }
}
