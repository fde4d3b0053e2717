/*
 * Supplies the view model factory data for the activity-retained scope. Each call to
 * getHiltInternalFactoryFactory builds a fresh key set of six view model class names and a new
 * ViewModelComponentBuilder over the app and singleton components, then pairs them in an
 * InternalFactoryFactory. BaseInjectActivity reads that pair's keys and builder when it makes its
 * default view model factory.
 */
package app.di;

import app.receivers.ViewModelComponentBuilder;
import hilt.viewmodel.InternalFactoryFactory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import dagger.internal.LazyClassKeyMap;

public final class ActivityRetainedComponent implements MainActivityInjector {
    public final InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Boolean.TRUE serves only as a marker value; what matters is which class names are
        // present as keys.
        Boolean value = Boolean.TRUE;
        // Keys of the view models this component can create.
        Map viewModelKeys = new LinkedHashMap(9);
        viewModelKeys.put("app.define.DefineCodeViewModel", value);
        viewModelKeys.put("app.di.DatabaseHolder", value);
        viewModelKeys.put("app.mobile.MobileViewModel", value);
        viewModelKeys.put("app.payment.PaymentFragmentModule", value);
        viewModelKeys.put("app.ui.setting.SettingViewModel", value);
        viewModelKeys.put("app.di.DefaultService", value);
        Map viewModelMap = viewModelKeys.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(viewModelKeys);
        Map viewModelFactory = LazyClassKeyMap.of(viewModelMap);
        ViewModelComponentBuilder viewModelCImpl = new ViewModelComponentBuilder(appComponent, singletonComponent);
        return new InternalFactoryFactory(viewModelFactory, viewModelCImpl);
    }

    public final AppComponent appComponent;

    public final ActivityRetainedComponent self;

    public final SingletonComponent singletonComponent;

    /**
     * self is just this, and it is set before the other fields.
     */
    public ActivityRetainedComponent(AppComponent appCImpl, SingletonComponent singletonCImpl) {
        self = this;
        appComponent = appCImpl;
        singletonComponent = singletonCImpl;
    }
}
