package h4;

import java.util.Map;

import app.receivers.ViewModelComponentBuilder;

/**
 * What the activity component hands to a view-model factory: the keys of the view models it can
 * create (a) and the builder of the component that creates them (b).
 */
public final class c {
    public final Map<Class<?>, Boolean> a;

    public final ViewModelComponentBuilder b;

    public c(Map<Class<?>, Boolean> keys, ViewModelComponentBuilder builder) {
        this.a = keys;
        this.b = builder;
    }
}
