package i4;

import androidx.lifecycle.ViewModel;

import app.di.SingletonComponent;

/**
 * Keeps the retained component (a) and the activity's saved-state holder (b) across configuration
 * changes.
 */
public final class e extends ViewModel {
    public final SingletonComponent a;

    public final j_2 b = new j_2();

    public e(SingletonComponent retained) {
        this.a = retained;
    }
}
