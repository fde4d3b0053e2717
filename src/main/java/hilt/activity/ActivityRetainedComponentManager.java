package hilt.activity;

import app.di.BaseInjectActivity;

/**
 * Where the retained component lives: the view-model store of viewModelStoreOwner, built from the
 * application of context.
 */
public final class ActivityRetainedComponentManager {
    public final BaseInjectActivity viewModelStoreOwner;

    public final BaseInjectActivity context;

    public ActivityRetainedComponentManager(BaseInjectActivity activity) {
        this.viewModelStoreOwner = activity;
        this.context = activity;
    }
}
