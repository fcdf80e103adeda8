/*
 * Dagger factory for CalendarByWeekGroupItemPresenter. get builds a new presenter from the
 * use-case and settings providers and then injects the request fetcher after construction; create
 * wraps the providers, and the static new method builds a presenter from ready instances.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.domain.usecase.GetSchedulesOutlineUseCase;

public final class CalendarByWeekGroupItemPresenterFactory implements Factory<CalendarByWeekGroupItemPresenter> {
    private final Provider<GetSchedulesOutlineUseCase> schedulesOutlineUseCaseProvider;
    private final Provider<AppSettings> preferencesProvider;
    private final Provider<RequestManager> fetcherProvider;

    /**
     * Providers are kept unresolved until get runs.
     */
    public CalendarByWeekGroupItemPresenterFactory(Provider<GetSchedulesOutlineUseCase> schedulesOutlineUseCaseProvider, Provider<AppSettings> preferencesProvider, Provider<RequestManager> fetcherProvider) {
        this.schedulesOutlineUseCaseProvider = schedulesOutlineUseCaseProvider;
        this.preferencesProvider = preferencesProvider;
        this.fetcherProvider = fetcherProvider;
    }

    public static Factory<CalendarByWeekGroupItemPresenter> create(Provider<GetSchedulesOutlineUseCase> schedulesOutlineUseCaseProvider, Provider<AppSettings> preferencesProvider, Provider<RequestManager> fetcherProvider) {
        return new CalendarByWeekGroupItemPresenterFactory(schedulesOutlineUseCaseProvider, preferencesProvider, fetcherProvider);
    }

    /**
     * Skips fetcher injection, so a presenter made here has no fetcher until one is injected
     * separately.
     */
    public static CalendarByWeekGroupItemPresenter newCalendarByWeekGroupItemPresenter(GetSchedulesOutlineUseCase schedulesOutlineUseCase, AppSettings preferences) {
        return new CalendarByWeekGroupItemPresenter(schedulesOutlineUseCase, preferences);
    }

    @Override
    public CalendarByWeekGroupItemPresenter get() {
        // Each call constructs a new presenter and then sets its fetcher from fetcherProvider, so
        // the fetcher is absent during construction.
        CalendarByWeekGroupItemPresenter instance = new CalendarByWeekGroupItemPresenter(schedulesOutlineUseCaseProvider.get(), preferencesProvider.get());
        BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
        return instance;
    }
}
