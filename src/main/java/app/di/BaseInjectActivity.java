/*
 * Base activity that lazily creates an ActivityComponentManager and exposes its generated
 * component, which the code casts to ActivityRetainedComponent. That component supplies the keys
 * and builder for the Hilt view model factory that replaces the default one. On create, the
 * activity links to a SavedStateHandleHolder from the retained manager and fills the holder's
 * creation extras if they are empty. On destroy it clears them, so the next instance refills them
 * with its own extras. Field injection runs from the ContextAvailableListener registered in the
 * constructor.
 */
package app.di;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import hilt.activity.ActivityComponentManager;
import hilt.activity.ActivityRetainedComponentManager;
import hilt.activity.SavedStateHandleHolder;
import hilt.component.GeneratedComponentManager;
import hilt.viewmodel.HiltViewModelFactory;
import hilt.viewmodel.InternalFactoryFactory;
import ir.solraVio.vipCrm.MainActivity;

import java.util.Objects;

public abstract class BaseInjectActivity extends AppCompatActivity implements GeneratedComponentManager {
    /**
     * The field is volatile so that the unlocked null check in getComponentManager sees a fully
     * built manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object lock = new Object();

    /**
     * ContextAvailableListener sets this flag so the fields are injected only once per instance.
     */
    public boolean injected = false;

    public SavedStateHandleHolder savedStateHandleHolder;

    public BaseInjectActivity() {
        // The cast means only a MainActivity instance can be constructed; any other subclass fails
        // here with ClassCastException.
        addOnContextAvailableListener(new ContextAvailableListener((MainActivity) this));
    }

    @Override // hilt.component.GeneratedComponentManager
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override // androidx.activity.ComponentActivity
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        Object owner = generatedComponent();
        InternalFactoryFactory viewModelComponent = ((ActivityRetainedComponent) owner).getHiltInternalFactoryFactory();
        // requireNonNull throws NullPointerException if the superclass returned no factory. A new
        // key set and builder are made on every call to this method.
        return new HiltViewModelFactory(viewModelComponent.keys, Objects.requireNonNull(factory), viewModelComponent.builder);
    }

    @Override // androidx.core.app.ComponentActivity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityComponentManager componentManager = getComponentManager();
        ActivityRetainedComponentManager retainedManager = componentManager.retainedComponentManager;
        // The holder belongs to a view model in viewModelStoreOwner's store, not to this activity instance.
        SavedStateHandleHolder holder = retainedManager.viewModel().savedStateHandleHolder;
        this.savedStateHandleHolder = holder;
        // Extras are filled only when empty, for example after onDestroy of an earlier instance
        // cleared them.
        if (holder.extras == null) {
            CreationExtras extras = getDefaultViewModelCreationExtras();
            support.Checks.checkState(holder.isComponentActivity, "setExtras should only be called for an Activity that extends ComponentActivity");
            holder.extras = extras;
        }
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.savedStateHandleHolder;
        if (holder != null) {
            holder.extras = null;
        }
    }

    // Lazily creates the component manager with double-checked locking.
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            Object object = this.lock;
            synchronized (object) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }
}
