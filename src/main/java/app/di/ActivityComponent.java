package app.di;

public final class ActivityComponent implements h4.h_2, k4.a_2 {
    public final AppComponent appComponent;

    public final ServiceProvider2 serviceProvider0;

    public final ServiceProvider2 serviceProvider1;

    public final ServiceProvider2 serviceProvider2;

    public final ServiceProvider2 serviceProvider3;

    public final ServiceProvider2 serviceProvider4;

    public final ServiceProvider2 serviceProvider5;

    public ActivityComponent(AppComponent appCImpl, SingletonComponent singletonCImpl) {
        appComponent = appCImpl;
        // Passing this before construction finishes works because ServiceProvider2 reads
        // appComponent only inside get, and appComponent is assigned above.
        this.serviceProvider0 = new ServiceProvider2(appCImpl, this, 0);
        this.serviceProvider1 = new ServiceProvider2(appCImpl, this, 1);
        this.serviceProvider2 = new ServiceProvider2(appCImpl, this, 2);
        this.serviceProvider3 = new ServiceProvider2(appCImpl, this, 3);
        this.serviceProvider4 = new ServiceProvider2(appCImpl, this, 4);
        this.serviceProvider5 = new ServiceProvider2(appCImpl, this, 5);
    }
}
