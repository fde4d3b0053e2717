package app.di;

import app.receivers.AppContextHolder;

public final class AppComponent implements i4.d_2, f4.a_2, ApplicationInjector, k4.a_2 {
    public final AppContextHolder appContextHolder;

    public final AppComponent self;

    public final l4.c firstProvider;

    public final l4.c provideAppDatabaseProvider;

    public final l4.c secondProvider;

    public final l4.c thirdProvider;

    public final l4.c transactionRepositoryProvider;

    public AppComponent(t4.a_2 applicationModule, AppContextHolder appContextHolder) {
        this.self = this;
        this.appContextHolder = appContextHolder;
        // Field names do not follow the indices: firstProvider uses 1, secondProvider 0, the
        // database 2, thirdProvider 4, and the transaction repository 3.
        this.firstProvider = l4.a_2.a(new ServiceProvider(this, 1));
        this.secondProvider = l4.a_2.a(new ServiceProvider(this, 0));
        this.provideAppDatabaseProvider = l4.a_2.a(new ServiceProvider(this, 2));
        this.thirdProvider = l4.a_2.a(new ServiceProvider(this, 4));
        this.transactionRepositoryProvider = l4.a_2.a(new ServiceProvider(this, 3));
    }
}
