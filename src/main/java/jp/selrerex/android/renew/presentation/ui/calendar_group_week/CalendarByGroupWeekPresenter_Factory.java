/*
 * Builds CalendarByGroupWeekPresenter instances for Dagger. get() calls the no-argument
 * constructor, then fills the fetcher field through the base API presenter's injector and the
 * preferences field through this presenter's own injector. It reads both providers on every call
 * and keeps nothing, so any sharing of one presenter comes from how the binding is scoped, not
 * from this class.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_week;

import javax.inject.Provider;

import dagger.internal.Factory;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.core.preferences.AppSettings;

public final class CalendarByGroupWeekPresenter_Factory implements Factory<CalendarByGroupWeekPresenter> {
    /**
     * Supplies the RequestManager that ends up in the presenter's fetcher field, which is declared
     * on the base API presenter.
     */
    private final Provider<RequestManager> fetcherProvider;
    private final Provider<AppSettings> preferencesProvider;

    public CalendarByGroupWeekPresenter_Factory(Provider<RequestManager> fetcherProvider,
                                                Provider<AppSettings> preferencesProvider) {
        this.fetcherProvider = fetcherProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public CalendarByGroupWeekPresenter get() {
        // Fields are set only after construction returns, so the constructor sees fetcher and
        // preferences still unset and must not use them.
        CalendarByGroupWeekPresenter presenter = new CalendarByGroupWeekPresenter();
        // The inherited field is filled before the subclass field, matching the order used by
        // CalendarByGroupWeekPresenter_MembersInjector.injectMembers.
        BaseApiPresenter_MembersInjector.injectFetcher(presenter, fetcherProvider.get());
        CalendarByGroupWeekPresenter_MembersInjector.injectPreferences(presenter, preferencesProvider.get());
        return presenter;
    }

    /**
     * Static entry point used by Dagger's wiring; it only wraps the two providers and calls
     * neither of them until get().
     */
    public static Factory<CalendarByGroupWeekPresenter> create(
            Provider<RequestManager> fetcherProvider,
            Provider<AppSettings> preferencesProvider) {
        return new CalendarByGroupWeekPresenter_Factory(fetcherProvider, preferencesProvider);
    }

    /**
     * Returns a bare presenter with neither field injected; a caller using this must inject both
     * fields before the presenter is used.
     */
    public static CalendarByGroupWeekPresenter newCalendarByGroupWeekPresenter() {
        return new CalendarByGroupWeekPresenter();
    }
}
