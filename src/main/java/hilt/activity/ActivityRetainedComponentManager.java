package hilt.activity;

import androidx.lifecycle.ViewModelProvider;

import app.di.BaseInjectActivity;

/**
 * Where the retained component lives: the view-model store of viewModelStoreOwner, built from the
 * application of context.
 */
public final class ActivityRetainedComponentManager {
    private final BaseInjectActivity viewModelStoreOwner;

    private final BaseInjectActivity context;

    public ActivityRetainedComponentManager(BaseInjectActivity activity) {
        this.viewModelStoreOwner = activity;
        this.context = activity;
    }

    /** The view model that keeps the retained component and the saved-state holder. */
    public ActivityRetainedComponentViewModel viewModel() {
        return new ViewModelProvider(viewModelStoreOwner, new ActivityRetainedComponentFactory(context))
                .get(ActivityRetainedComponentViewModel.class);
    }
}
