/*
 * Dagger members injector that fills the injected fields of an already constructed
 * CalendarByMonthPresenter. It sets the fetcher inherited from the base presenter first, then the
 * settings field. Its static injectPreferences is also called by the factory after construction,
 * so both paths share one assignment.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.core.data.RequestManager;

public final class CalendarByMonthPresenterMembersInjector implements MembersInjector<CalendarByMonthPresenter> {

    private final Provider<RequestManager> fetcherProvider;
    private final Provider<AppSettings> preferencesProvider;

    public CalendarByMonthPresenterMembersInjector(Provider<RequestManager> fetcherProvider,
            Provider<AppSettings> preferencesProvider) {
        this.fetcherProvider = fetcherProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public void injectMembers(CalendarByMonthPresenter instance) {
        // Each call takes new values from the providers; whether they are shared depends on the
        // providers' own scoping.
        BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
        injectPreferences(instance, preferencesProvider.get());
    }

    public static MembersInjector<CalendarByMonthPresenter> create(Provider<RequestManager> fetcherProvider,
            Provider<AppSettings> preferencesProvider) {
        return new CalendarByMonthPresenterMembersInjector(fetcherProvider, preferencesProvider);
    }

    /**
     * Assigns the package-private field directly; a null passed here is stored and later makes
     * getFirstDayOfWeek throw.
     */
    public static void injectPreferences(CalendarByMonthPresenter instance, AppSettings preferences) {
        instance.preferences = preferences;
    }
}
