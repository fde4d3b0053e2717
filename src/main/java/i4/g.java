package i4;

import app.di.BaseInjectActivity;

/**
 * Where the retained component lives: the view-model store of b, built from c's application.
 */
public final class g {
    public final BaseInjectActivity b;

    public final BaseInjectActivity c;

    public g(BaseInjectActivity activity) {
        this.b = activity;
        this.c = activity;
    }
}
