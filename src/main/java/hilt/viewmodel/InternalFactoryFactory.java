package hilt.viewmodel;

import java.util.Map;

import app.receivers.ViewModelComponentBuilder;

/**
 * What the activity component hands to a view-model factory: the keys of the view models it can
 * create and the builder of the component that creates them.
 */
public final class InternalFactoryFactory {
    public final Map<Class<?>, Boolean> keys;

    public final ViewModelComponentBuilder builder;

    public InternalFactoryFactory(Map<Class<?>, Boolean> keys, ViewModelComponentBuilder builder) {
        this.keys = keys;
        this.builder = builder;
    }
}
