package i4;

import androidx.lifecycle.ViewModelProvider;

import app.di.ActivityRetainedComponent;
import app.di.BaseInjectActivity;
import app.di.SingletonComponent;

/**
 * Component manager of the activity: a() builds the activity's component once, on the retained
 * component that the activity's view-model store keeps across configuration changes.
 */
public final class b_2 {
    public final g e;

    private final Object lock = new Object();

    private volatile Object component;

    public b_2(BaseInjectActivity activity) {
        this.e = new g(activity);
    }

    public Object a() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    SingletonComponent retained = new ViewModelProvider(e.b, new c(e.c)).get(i4.e.class).a;
                    component = new ActivityRetainedComponent(retained.appComponent, retained);
                }
            }
        }
        return component;
    }
}
