package hilt.activity;

import app.di.ActivityRetainedComponent;
import app.di.BaseInjectActivity;
import app.di.SingletonComponent;

/**
 * Component manager of the activity: generatedComponent() builds the activity's component once, on
 * the retained component that the activity's view-model store keeps across configuration changes.
 */
public final class ActivityComponentManager {
    public final ActivityRetainedComponentManager retainedComponentManager;

    private final Object lock = new Object();

    private volatile Object component;

    public ActivityComponentManager(BaseInjectActivity activity) {
        this.retainedComponentManager = new ActivityRetainedComponentManager(activity);
    }

    public Object generatedComponent() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    SingletonComponent retained = retainedComponentManager.viewModel().component;
                    component = new ActivityRetainedComponent(retained.appComponent, retained);
                }
            }
        }
        return component;
    }
}
