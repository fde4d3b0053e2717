/*
 * Holds the AppComponent and a DoubleCheck-wrapped HandleProvider, so every get() on
 * handleProvider returns the same RetainedLifecycleImpl for this component.
 */
package app.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class SingletonComponent {
    public final AppComponent appComponent;

    public final Provider handleProvider;

    public final SingletonComponent self;

    public SingletonComponent(AppComponent appCImpl) {
        self = this;
        appComponent = appCImpl;
        this.handleProvider = DoubleCheck.provider(new HandleProvider());
    }
}
