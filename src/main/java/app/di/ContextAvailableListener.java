/*
 * Injects MainActivity's fields when its context becomes available. It takes the preference store
 * and database from the AppComponent reached through the activity's generated component, and it
 * creates a new Gson.
 */
package app.di;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.ui.PreferenceStore;
import ir.solraVio.vipCrm.MainActivity;
import ir.solraVio.vipCrm.db.AppDatabase;

public final class ContextAvailableListener implements OnContextAvailableListener {
    public final MainActivity activity;

    public ContextAvailableListener(MainActivity activity) {
        this.activity = activity;
    }

    // Injects the activity's fields once, the first time a context is available.
    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        MainActivity activity = this.activity;
        if (!activity.injected) {
            // The flag is set before any provider is called, so if one throws, injection is not
            // retried on a later context.
            activity.injected = true;
            // This throws ClassCastException unless the generated component is an
            // ActivityRetainedComponent.
            AppComponent appComponent = ((ActivityRetainedComponent) (MainActivityInjector) activity.generatedComponent()).appComponent;
            // pref and preferencesHelper are both read from secondProvider.
            activity.pref = (PreferenceStore) appComponent.secondProvider.get();
            activity.preferencesHelper = (PreferenceStore) appComponent.secondProvider.get();
            activity.database = (AppDatabase) appComponent.provideAppDatabaseProvider.get();
            activity.gson = new com.google.gson.Gson();
        }
    }
}
