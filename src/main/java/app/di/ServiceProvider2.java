/*
 * Dagger provider that builds one of six view model types, chosen by the index fixed at
 * construction, and fills in a TransactionRepository, a Gson and a PreferenceStore.
 * ActivityComponent creates one provider per index from 0 to 5 and maps each under the class it
 * builds. The repository, preference store and database come from AppComponent's
 * DoubleCheck-wrapped providers, so they are shared, while the view model itself is new on every
 * call.
 */
package app.di;

import app.binding.TransactionRepository;
import app.define.DefineCodeViewModel;
import app.mobile.MobileViewModel;
import app.payment.PaymentFragmentModule;
import app.ui.PreferenceStore;
import app.ui.setting.SettingViewModel;
import ir.solraVio.vipCrm.db.AppDatabase;

public final class ServiceProvider2 implements dagger.internal.Provider {
    public final AppComponent appComponent;

    public final ActivityComponent activityComponent;

    /**
     * Valid values are 0 to 5; any other index makes get() throw AssertionError.
     */
    public final int index;

    public ServiceProvider2(AppComponent appCImpl, ActivityComponent activityCImpl, int index) {
        this.appComponent = appCImpl;
        this.activityComponent = activityCImpl;
        this.index = index;
    }

    // The index selects which view model is created and filled with its dependencies.
    @Override
    public final Object get() {
        // This is the same AppComponent as the appComponent field, since ActivityComponent passes
        // one instance both to itself and to each provider.
        AppComponent appComponent = this.activityComponent.appComponent;
        int i = this.index;
        // Index 0 is tested before the switch, and the switch holds indices 1 to 5.
        if (i == 0) {
            DefineCodeViewModel defineCodeViewModel = new DefineCodeViewModel();
            defineCodeViewModel.transaction = (TransactionRepository) appComponent.transactionRepositoryProvider.get();
            // Every call creates a new view model and a new Gson. The repository
            // and preference store come from the app component's providers.
            defineCodeViewModel.shared = new com.google.gson.Gson();
            defineCodeViewModel.preferenceStore = (PreferenceStore) appComponent.secondProvider.get();
            return defineCodeViewModel;
        }
        switch (i) {
            case 1:
                // Only DatabaseHolder takes a constructor argument, the shared AppDatabase, before
                // the usual three fields are set.
                AppDatabase database = (AppDatabase) this.appComponent.provideAppDatabaseProvider.get();
                DatabaseHolder databaseHolder = new DatabaseHolder(database);
                databaseHolder.transaction = (TransactionRepository) appComponent.transactionRepositoryProvider.get();
                databaseHolder.shared = new com.google.gson.Gson();
                databaseHolder.preferenceStore = (PreferenceStore) appComponent.secondProvider.get();
                return databaseHolder;
            case 2:
                MobileViewModel mobileViewModel = new MobileViewModel();
                mobileViewModel.transaction = (TransactionRepository) appComponent.transactionRepositoryProvider.get();
                mobileViewModel.shared = new com.google.gson.Gson();
                mobileViewModel.preferenceStore = (PreferenceStore) appComponent.secondProvider.get();
                return mobileViewModel;
            case 3:
                PaymentFragmentModule paymentFragmentModule = new PaymentFragmentModule();
                paymentFragmentModule.transaction = (TransactionRepository) appComponent.transactionRepositoryProvider.get();
                paymentFragmentModule.shared = new com.google.gson.Gson();
                paymentFragmentModule.preferenceStore = (PreferenceStore) appComponent.secondProvider.get();
                return paymentFragmentModule;
            // Index 4 builds the object registered under SettingViewModel.class.
            case 4:
                SettingViewModel emptyFragmentBase = new SettingViewModel();
                emptyFragmentBase.transaction = (TransactionRepository) appComponent.transactionRepositoryProvider.get();
                emptyFragmentBase.shared = new com.google.gson.Gson();
                emptyFragmentBase.preferenceStore = (PreferenceStore) appComponent.secondProvider.get();
                return emptyFragmentBase;
            case 5:
                // Index 5 builds DefaultService. Its empty body means transaction, shared and
                // preferenceStore are fields it inherits from RequestHelper.
                DefaultService defaultService = new DefaultService();
                defaultService.transaction = (TransactionRepository) appComponent.transactionRepositoryProvider.get();
                defaultService.shared = new com.google.gson.Gson();
                defaultService.preferenceStore = (PreferenceStore) appComponent.secondProvider.get();
                return defaultService;
            default:
                // The index is boxed into the error, so an index of 7 fails as AssertionError(7).
                throw new AssertionError(this.index);
        }
    }
}
