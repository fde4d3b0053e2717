/*
 * Holds the application component and the activity-retained component for an activity. Because
 * this concrete class declares no methods, none of the nine interfaces it implements has an
 * abstract method left for it to supply.
 */
package app.di;

import app.define.DefineCodeInjector;
import app.mobile.MobileInjector;
import app.pages.PageDetailInjector;
import app.pages.PageInjector;
import app.pages.PageListInjector;
import app.payment.PaymentInjector;
import app.screen.ScreenInjector;
import app.ui.UiInjector;
import app.ui.setting.SettingInjector;

public final class ActivityInjector implements UiInjector, ScreenInjector, DefineCodeInjector, MobileInjector, PageInjector, PageListInjector, PageDetailInjector, PaymentInjector, SettingInjector {
    public final AppComponent appComponent;

    public final ActivityRetainedComponent activityRetainedComponent;

    /**
     * Both references are stored as given, with no check for null.
     */
    public ActivityInjector(AppComponent appCImpl, ActivityRetainedComponent activityRetainedCImpl) {
        appComponent = appCImpl;
        activityRetainedComponent = activityRetainedCImpl;
    }
}
