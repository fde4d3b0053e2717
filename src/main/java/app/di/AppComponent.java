/*
 * Holds the application context holder and five application-wide providers. Each wraps a
 * ServiceProvider, built from this component and its own index, in DoubleCheck, so a binding is
 * created on the first get() and the same instance is returned afterwards.
 */
package app.di;

import app.receivers.AppContextHolder;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class AppComponent {
    public final AppContextHolder appContextHolder;

    public final AppComponent self;

    public final Provider firstProvider;

    public final Provider provideAppDatabaseProvider;

    public final Provider secondProvider;

    public final Provider thirdProvider;

    public final Provider transactionRepositoryProvider;

    public AppComponent(AppContextHolder appContextHolder) {
        this.self = this;
        this.appContextHolder = appContextHolder;
        // The indices do not follow field order: secondProvider uses 0 and firstProvider uses 1.
        this.firstProvider = DoubleCheck.provider(new ServiceProvider(this, 1));
        this.secondProvider = DoubleCheck.provider(new ServiceProvider(this, 0));
        this.provideAppDatabaseProvider = DoubleCheck.provider(new ServiceProvider(this, 2));
        this.thirdProvider = DoubleCheck.provider(new ServiceProvider(this, 4));
        this.transactionRepositoryProvider = DoubleCheck.provider(new ServiceProvider(this, 3));
    }
}
