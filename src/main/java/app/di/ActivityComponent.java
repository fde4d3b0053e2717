/*
 * Builds one ServiceProvider2 per view model type, numbered 0 to 5, and exposes them in a map
 * keyed by the class each one creates. Every provider shares this component's AppComponent, from
 * which ServiceProvider2 draws the repository, preference store and database it injects.
 */
package app.di;

import java.util.HashMap;
import java.util.Map;

import app.define.DefineCodeViewModel;
import app.mobile.MobileViewModel;
import app.payment.PaymentFragmentModule;
import app.ui.setting.SettingViewModel;
import dagger.internal.Provider;

public final class ActivityComponent {
    public final AppComponent appComponent;

    public final ServiceProvider2 serviceProvider0;

    public final ServiceProvider2 serviceProvider1;

    public final ServiceProvider2 serviceProvider2;

    public final ServiceProvider2 serviceProvider3;

    public final ServiceProvider2 serviceProvider4;

    public final ServiceProvider2 serviceProvider5;

    /**
     * The index given to each provider decides what its get() builds, so it must stay paired with
     * the class key under which getHiltViewModelMap stores that provider.
     */
    public ActivityComponent(AppComponent appCImpl, SingletonComponent singletonCImpl) {
        appComponent = appCImpl;
        this.serviceProvider0 = new ServiceProvider2(appCImpl, this, 0);
        this.serviceProvider1 = new ServiceProvider2(appCImpl, this, 1);
        this.serviceProvider2 = new ServiceProvider2(appCImpl, this, 2);
        this.serviceProvider3 = new ServiceProvider2(appCImpl, this, 3);
        this.serviceProvider4 = new ServiceProvider2(appCImpl, this, 4);
        this.serviceProvider5 = new ServiceProvider2(appCImpl, this, 5);
    }

    /**
     * The provider of each view model this component creates, under the same keys (in the same
     * order) as ActivityRetainedComponent.getHiltInternalFactoryFactory() lists them.
     */
    public Map<Class<?>, Provider<?>> getHiltViewModelMap() {
        // A fresh map is built on each call. For example, DatabaseHolder.class maps to
        // serviceProvider1, whose index 1 makes get() return a new DatabaseHolder.
        Map<Class<?>, Provider<?>> map = new HashMap<>();
        map.put(DefineCodeViewModel.class, serviceProvider0);
        map.put(DatabaseHolder.class, serviceProvider1);
        map.put(MobileViewModel.class, serviceProvider2);
        map.put(PaymentFragmentModule.class, serviceProvider3);
        map.put(SettingViewModel.class, serviceProvider4);
        map.put(DefaultService.class, serviceProvider5);
        return map;
    }
}
