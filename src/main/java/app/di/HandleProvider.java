/*
 * Creates a new RetainedLifecycleImpl on each get(); SingletonComponent wraps it in DoubleCheck to
 * keep a single instance.
 */
package app.di;

import hilt.activity.RetainedLifecycleImpl;

public final class HandleProvider implements dagger.internal.Provider {
    @Override
    public final Object get() {
        return new RetainedLifecycleImpl();
    }
}
