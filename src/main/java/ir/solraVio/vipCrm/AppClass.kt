/*
 * Sets up the application: the component built by daggerComponent backs generatedComponent, the
 * preference store is taken from that component on start, and the stored dark-theme flag then sets
 * the app-wide night mode.
 */
package ir.solraVio.vipCrm

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import hilt.component.GeneratedComponentManager
import app.di.AppComponent
import app.receivers.AppContextHolder
import app.inject.ComponentManager
import app.io.StreamAdapter
import app.ui.PreferenceStore

class AppClass : Application(), GeneratedComponentManager {

    /**
     * The factory builds an AppComponent around an AppContextHolder for this application, and both
     * generatedComponent and initPreferences take their component from here.
     */
    val daggerComponent: ComponentManager = ComponentManager { AppComponent(AppContextHolder(this)) }
    private lateinit var pref: PreferenceStore
    private var initPreferences = false

    override fun generatedComponent(): Any {
        return daggerComponent.component()
    }

    // Injects the preferences once, then runs the application's own onCreate.
    fun initPreferences() {
        if (!initPreferences) {
            initPreferences = true
            val appComponent = daggerComponent.component() as AppComponent
            pref = appComponent.secondProvider.get() as PreferenceStore
        }
        super.onCreate()
    }

    override fun onCreate() {
        // pref is only assigned inside initPreferences, so this call must come before the getFlag
        // read below or the lateinit access throws.
        initPreferences()

        val theme = pref.getFlag("setting_active_dark_theme")
        if (theme) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }
}
