/*
 * Dagger factory that builds a fresh CalendarByMonthPresenter on every get call. It constructs the
 * presenter with the no-argument constructor, then fills the inherited fetcher and the settings
 * field with values from its two providers. It reuses the members injector's static helper, so
 * both creation paths set fields the same way.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.core.data.RequestManager;

public final class CalendarByMonthPresenterFactory implements Factory<CalendarByMonthPresenter> {

    private final Provider<RequestManager> fetcherProvider;
    private final Provider<AppSettings> preferencesProvider;

    public CalendarByMonthPresenterFactory(Provider<RequestManager> fetcherProvider,
            Provider<AppSettings> preferencesProvider) {
        this.fetcherProvider = fetcherProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public CalendarByMonthPresenter get() {
        CalendarByMonthPresenter instance = newCalendarByMonthPresenter();
        // Injection happens after construction, so the constructor must not use preferences; the
        // base class field is set before the subclass field.
        BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
        CalendarByMonthPresenterMembersInjector.injectPreferences(instance, preferencesProvider.get());
        return instance;
    }

    public static Factory<CalendarByMonthPresenter> create(Provider<RequestManager> fetcherProvider,
            Provider<AppSettings> preferencesProvider) {
        return new CalendarByMonthPresenterFactory(fetcherProvider, preferencesProvider);
    }

    /**
     * Builds the bare instance with no fields injected, for callers that inject members
     * separately.
     */
    public static CalendarByMonthPresenter newCalendarByMonthPresenter() {
        return new CalendarByMonthPresenter();
    }
}
