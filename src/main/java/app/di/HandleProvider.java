package app.di;

public final class HandleProvider implements dagger.internal.Provider {
    @Override
    public final Object get() {
        // Returns a new instance on every call.
        return new h4.j_2();
    }
}
