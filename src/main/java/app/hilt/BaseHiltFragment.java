/*
 * Base fragment that supplies dependency injection. It lazily builds a component manager, wraps
 * the fragment's context so lookups go through the fragment's component, and fills injected fields
 * once on attach. Each onAttach overload first sets up the wrapped context and then injects, so
 * the component and context exist before any field is read. The inflater is cloned with a fragment
 * context wrapper, so inflated views receive the fragment-scoped context as well.
 */
package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.google.gson.Gson;

import behavior.FragmentContextFlags;
import app.binding.BaseReceiptFragment;
import hilt.component.GeneratedComponentManager;
import app.di.AppComponent;
import app.di.ActivityInjector;
import ir.solraVio.vipCrm.db.AppDatabase;
import ir.solraVio.vipCrm.ui.WebLoginFragment;
import hilt.viewmodel.DefaultViewModelFactories;
import hilt.fragment.FragmentComponentManager;
import hilt.fragment.FragmentContextWrapper;
import app.ui.PreferenceStore;
import kotlin.jvm.functions.Function3;

public abstract class BaseHiltFragment<VB extends ViewBinding> extends BaseReceiptFragment<VB> implements GeneratedComponentManager {

  public FragmentContextWrapper hiltContext;
  /**
   * The field is volatile so the double-checked creation in generatedComponent publishes a fully
   * built manager to other threads.
   */
  public volatile FragmentComponentManager componentManager;
  /**
   * When true, getContext keeps returning the wrapper even after the underlying context becomes
   * null.
   */
  public boolean contextInitialized = false;
  public final Object componentLock = new Object();
  /**
   * Stops a second onAttach from injecting again, because both attach overloads call
   * injectIfNeeded.
   */
  public boolean injected = false;

  public BaseHiltFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflater) {
    super(inflater);
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the lock is taken only while the manager is still null, and the
    // second check inside stops two threads from each building one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // Before attach, this returns null. After detach it also returns null, unless the flag read at
    // setup said the wrapper should be kept.
    if (super.getContext() == null && !contextInitialized) {
      return null;
    }
    initHiltContext();
    return hiltContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void initHiltContext() {
    // The wrapper is built once and reused on later attachments.
    if (hiltContext == null) {
      Context context = super.getContext();
      hiltContext = new FragmentContextWrapper(context, this);
      contextInitialized = FragmentContextFlags.isGetContextFixDisabled(super.getContext());
    }
  }

  public final void injectIfNeeded() {
    if (!injected) {
      injected = true;
      // Fill the fragment's dependencies from the application component
      ActivityInjector injector = (ActivityInjector) generatedComponent();
      // Injection requires this instance to be a WebLoginFragment. Any other subclass fails the
      // cast.
      BaseReceiptFragment fragment = (WebLoginFragment) this;
      AppComponent appComponent = injector.appComponent;
      // Gson is created fresh for each injection, while the preferences and database come from the
      // application component's providers.
      fragment.gson = new Gson();
      fragment.pref = (PreferenceStore) appComponent.secondProvider.get();
      fragment.database = (AppDatabase) appComponent.provideAppDatabaseProvider.get();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initHiltContext();
    injectIfNeeded();
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    FragmentContextWrapper hiltContext = this.hiltContext;
    // Fails if an existing wrapper belongs to a different activity, which happens when the
    // fragment is attached again elsewhere.
    support.Checks.checkState(hiltContext == null
        || FragmentComponentManager.findActivity(hiltContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initHiltContext();
    injectIfNeeded();
  }
}
