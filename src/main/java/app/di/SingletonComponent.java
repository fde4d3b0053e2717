package app.di;

public final class SingletonComponent implements i4.a_2, i4.f, k4.a_2 {
    public final AppComponent appComponent;

    public final l4.c handleProvider;

    public final SingletonComponent self;

    public SingletonComponent(AppComponent appCImpl) {
        self = this;
        appComponent = appCImpl;
        // The provider is wrapped once at construction and kept for this component's lifetime.
        this.handleProvider = l4.a_2.a(new HandleProvider());
    }
}
