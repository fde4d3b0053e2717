package app.di;

import ir.solraVio.vipCrm.MainActivity;

/**
 * Each instance is fixed to one kind at construction, so repeated invoke calls always return the
 * same kind of object.
 */
public final class ActivityStoreFactory implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public final MainActivity activity;

    public ActivityStoreFactory(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    // Kind 0 supplies the view model store, any other kind the default creation extras.
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every kind except 0 falls to the default branch, so an unexpected kind never raises an
        // error.
        switch (this.kind) {
            case 0:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
