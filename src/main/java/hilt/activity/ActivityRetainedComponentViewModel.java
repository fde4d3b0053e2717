package hilt.activity;

import androidx.lifecycle.ViewModel;

import app.di.SingletonComponent;

/**
 * Keeps the retained component and the activity's saved-state holder across configuration changes.
 */
public final class ActivityRetainedComponentViewModel extends ViewModel {
    public final SingletonComponent component;

    public final SavedStateHandleHolder savedStateHandleHolder = new SavedStateHandleHolder();

    public ActivityRetainedComponentViewModel(SingletonComponent retained) {
        this.component = retained;
    }
}
