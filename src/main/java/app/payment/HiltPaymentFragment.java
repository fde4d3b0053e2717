/*
 * Base for the payment screen that ties dependency injection into the fragment lifecycle. On
 * attach it wraps the host context, then gets or builds a per-fragment component and uses it to
 * fill the payment fragment's Gson, preference store and database fields. The component manager is
 * created once under a lock and reused by later calls. A flag makes injection run at most once
 * across both onAttach overloads. getContext and the layout inflater hand out contexts wrapped
 * around this fragment.
 */
package app.payment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.binding.BaseReceiptFragment;
import app.databinding.FragmentPaymentBinding;
import app.di.ActivityInjector;
import app.di.AppComponent;
import app.ui.PreferenceStore;

import behavior.FragmentContextFlags;

import hilt.component.GeneratedComponentManager;
import hilt.fragment.FragmentComponentManager;
import hilt.fragment.FragmentContextWrapper;
import hilt.viewmodel.DefaultViewModelFactories;

import ir.solraVio.vipCrm.db.AppDatabase;
import ir.solraVio.vipCrm.ui.payment.PaymentFragment;

public abstract class HiltPaymentFragment extends BaseReceiptFragment<FragmentPaymentBinding> implements GeneratedComponentManager {
    public FragmentContextWrapper contextWrapper;
    public boolean contextInjected = false;
    public final Object componentLock = new Object();
    /**
     * Volatile so that a thread reading a non-null manager outside the lock also sees it fully
     * built.
     */
    public volatile FragmentComponentManager componentManager = null;
    public boolean injected = false;

    public HiltPaymentFragment() {
        super(PaymentBindingInflater.INSTANCE.getINFLATER());
    }

    @Override
    public final Object generatedComponent() {
        // Lazily creates the component manager under a double-checked lock.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach, with no host context and the flag unset, this returns null instead of
        // wrapping a null context.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = new FragmentContextWrapper(context, this);
            // When this flag is set from the host context, getContext keeps returning the wrapper
            // even after the host context is gone.
            this.contextInjected = FragmentContextFlags.isGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragmentMembers() {
        if (this.injected) {
            return;
        }
        // Set before the injection work, so the second onAttach overload, which also calls this
        // method, returns early instead of injecting twice.
        this.injected = true;
        // These casts throw unless this instance is a PaymentFragment and the component implements
        // both PaymentInjector and ActivityInjector.
        PaymentInjector injector = (PaymentInjector) generatedComponent();
        PaymentFragment paymentFragment = (PaymentFragment) this;
        AppComponent appComponent = ((ActivityInjector) injector).appComponent;
        paymentFragment.gson = new com.google.gson.Gson();
        paymentFragment.pref = (PreferenceStore) appComponent.secondProvider.get();
        paymentFragment.database = (AppDatabase) appComponent.provideAppDatabaseProvider.get();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectFragmentMembers();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated for this fragment get a context wrapper bound to it rather than the plain
        // host context.
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Context context = this.contextWrapper;
        // A repeated attach must come from the same activity that the existing wrapper already
        // resolves to; a fragment moved to a new activity fails this check.
        support.Checks.checkState(context == null || FragmentComponentManager.findActivity(context) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectFragmentMembers();
    }
}
