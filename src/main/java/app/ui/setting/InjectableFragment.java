/*
 * Base fragment that builds its dependency component on demand and, when attached, injects Gson, a
 * preference store and the database into a SettingFragment. Both onAttach overloads wrap the base
 * context once and then run the one-time injection. getContext and the layout inflater hand out
 * component-aware wrappers rather than the raw context.
 */
package app.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.binding.BaseReceiptFragment;
import app.di.ActivityInjector;
import app.di.AppComponent;
import app.ui.PreferenceStore;
import com.google.gson.Gson;
import hilt.component.GeneratedComponentManager;
import ir.solraVio.vipCrm.db.AppDatabase;
import ir.solraVio.vipCrm.ui.setting.SettingFragment;
import hilt.fragment.FragmentComponentManager;
import hilt.fragment.FragmentContextWrapper;
import behavior.FragmentContextFlags;
import hilt.viewmodel.DefaultViewModelFactories;
import kotlin.jvm.functions.Function3;

public abstract class InjectableFragment<VB extends ViewBinding> extends BaseReceiptFragment<VB> implements GeneratedComponentManager {
    public FragmentContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public boolean injected;
    public final Object componentManagerLock = new Object();
    public boolean injectStarted = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the lock ensures only one manager is created when threads race.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach there is no base context, so null is returned unless the flag was set; in
        // that case the cached wrapper is returned.
        if (super.getContext() == null && !this.injected) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        return DefaultViewModelFactories.getFragmentFactory(this, defaultViewModelProviderFactory);
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            Context baseContext = super.getContext();
            this.componentContext = new FragmentContextWrapper(baseContext, this);
            Context context = super.getContext();
            // The flag read from the base context decides whether getContext keeps returning the
            // wrapper once the base context is gone.
            this.injected = FragmentContextFlags.isGetContextFixDisabled(context);
        }
    }

    // Fills the fragment's dependencies from the app component, only on the first call
    public final void injectOnce() {
        // Set first so that a second call, such as from the other onAttach overload, does not
        // inject again.
        if (!this.injectStarted) {
            this.injectStarted = true;
            // The component must implement both SettingInjector and ActivityInjector, and this
            // fragment must be a SettingFragment, or these casts throw.
            SettingInjector injector = (SettingInjector) generatedComponent();
            BaseReceiptFragment fragment = (SettingFragment) this;
            AppComponent appComponent = ((ActivityInjector) injector).appComponent;
            fragment.gson = new Gson();
            fragment.pref = (PreferenceStore) appComponent.secondProvider.get();
            fragment.database = (AppDatabase) appComponent.provideAppDatabaseProvider.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectOnce();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with a wrapper makes views inflated by this fragment receive the
        // component-aware context.
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    public InjectableFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflater) {
        super(inflater);
        this.injected = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper current = this.componentContext;
        // Passes on the first attach or on a re-attach to the same activity; attaching to a
        // different activity fails the check.
        support.Checks.checkState(current == null || FragmentComponentManager.findActivity(current) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectOnce();
    }
}
