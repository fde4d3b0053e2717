package app.di;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import hilt.component.GeneratedComponentManager;
import ir.solraVio.vipCrm.MainActivity;

import java.util.Objects;

public abstract class BaseInjectActivity extends AppCompatActivity implements GeneratedComponentManager {
    public volatile i4.b_2 componentManager;

    public final Object lock = new Object();

    /**
     * Set by ContextAvailableListener so that injection runs only once.
     */
    public boolean injected = false;

    public i4.j_2 savedStateHandleHolder;

    public BaseInjectActivity() {
        // Registering in the constructor puts the listener in place before any context becomes
        // available.
        addOnContextAvailableListener(new ContextAvailableListener((MainActivity) this));
    }

    @Override // k4.b_2
    public final Object generatedComponent() {
        return getComponentManager().a();
    }

    @Override // androidx.activity.ComponentActivity
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        Object owner = generatedComponent();
        h4.c viewModelComponent = ((ActivityRetainedComponent) owner).a();
        // Requires the default factory from super to be non-null, then combines it with this
        // component's view model keys and builder.
        return new h4.i_2(viewModelComponent.a, Objects.requireNonNull(factory), viewModelComponent.b);
    }

    @Override // androidx.core.app.ComponentActivity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final i4.b_2 componentManager = getComponentManager();
        i4.g retainedManager = componentManager.e;
        BaseInjectActivity storeOwner = retainedManager.b;
        BaseInjectActivity factoryOwner = retainedManager.c;
        // The holder belongs to a view model in storeOwner's store, not to this activity instance.
        i4.j_2 holder = new ViewModelProvider(storeOwner, new i4.c(factoryOwner)).get(i4.e.class).b;
        this.savedStateHandleHolder = holder;
        // Extras are set only when the holder has none, so an existing holder keeps its earlier
        // extras.
        if (holder.a == null) {
            CreationExtras extras = getDefaultViewModelCreationExtras();
            com.bumptech.glide.d_2.c(holder.b, "setExtras should only be called for an Activity that extends ComponentActivity");
            holder.a = extras;
        }
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        i4.j_2 holder = this.savedStateHandleHolder;
        if (holder != null) {
            // Clearing the extras stops the holder from keeping this activity's extras after it is
            // destroyed.
            holder.a = null;
        }
    }

    // Lazily creates the component manager with double-checked locking.
    public final i4.b_2 getComponentManager() {
        // volatile on componentManager lets this unlocked read see a fully built instance.
        if (this.componentManager == null) {
            Object object = this.lock;
            synchronized (object) {
                if (this.componentManager == null) {
                    this.componentManager = new i4.b_2(this);
                }
            }
        }
        return this.componentManager;
    }
}
