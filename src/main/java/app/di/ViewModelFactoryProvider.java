/*
 * Supplies the activity's default view model factory on demand. Each invoke asks the activity
 * again, which for a BaseInjectActivity builds a new Hilt factory.
 */
package app.di;

import ir.solraVio.vipCrm.MainActivity;

public final class ViewModelFactoryProvider implements kotlin.jvm.functions.Function0 {
    public final MainActivity activity;

    public ViewModelFactoryProvider(MainActivity activity) {
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
