package app.di;

import app.receivers.ViewModelComponentBuilder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ActivityRetainedComponent implements h4.a_2, i4.i_2, k4.a_2, MainActivityInjector {
    /**
     * Builds a new view model component on every call. Nothing here is cached between calls.
     */
    public final h4.c a() {
        b4.b_2 mapBuilder = new b4.b_2(9);
        Boolean value = Boolean.TRUE;
        // Keys of the view models this component can create.
        Map viewModelKeys = (LinkedHashMap) mapBuilder.c_2;
        viewModelKeys.put("w4.i", value);
        viewModelKeys.put("o4.c0", value);
        viewModelKeys.put("x4.j", value);
        viewModelKeys.put("z4.o", value);
        viewModelKeys.put("a5.m", value);
        viewModelKeys.put("o4.e0", value);
        // An empty key map becomes the shared empty map. Otherwise the map is wrapped read-only,
        // so later callers cannot add keys.
        Map viewModelMap = viewModelKeys.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(viewModelKeys);
        l4.b_2 viewModelFactory = new l4.b_2(viewModelMap);
        ViewModelComponentBuilder viewModelCImpl = new ViewModelComponentBuilder(appComponent, singletonComponent, 20, false);
        return new h4.c(viewModelFactory, viewModelCImpl);
    }

    public final AppComponent appComponent;

    public final ActivityRetainedComponent self;

    public final SingletonComponent singletonComponent;

    public ActivityRetainedComponent(AppComponent appCImpl, SingletonComponent singletonCImpl) {
        self = this;
        appComponent = appCImpl;
        singletonComponent = singletonCImpl;
    }
}
