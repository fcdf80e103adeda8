/*
 * Dagger factory that builds CalendarByDayPresenter from five providers. get pulls four
 * dependencies for the constructor and then sets the request fetcher through member injection, so
 * each call yields a new, fully wired presenter. create wraps the providers in a factory, and the
 * static new method builds a presenter from ready instances but leaves out the fetcher.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.domain.usecase.GetScheduleDetailUseCase;
import jp.selrerex.android.renew.domain.usecase.GetSchedulesOutlineUseCase;
import jp.selrerex.android.renew.domain.usecase.UpdateScheduleUseCase;

public final class CalendarByDayPresenterFactory implements Factory<CalendarByDayPresenter> {
    private final Provider<GetSchedulesOutlineUseCase> schedulesOutlineUseCaseProvider;
    private final Provider<UpdateScheduleUseCase> updateScheduleUseCaseProvider;
    private final Provider<GetScheduleDetailUseCase> getScheduleDetailUseCaseProvider;
    private final Provider<AppSettings> preferencesProvider;
    private final Provider<RequestManager> fetcherProvider;

    /**
     * Providers are stored, not resolved; nothing is fetched from them until get is called.
     */
    public CalendarByDayPresenterFactory(Provider<GetSchedulesOutlineUseCase> schedulesOutlineUseCaseProvider, Provider<UpdateScheduleUseCase> updateScheduleUseCaseProvider, Provider<GetScheduleDetailUseCase> getScheduleDetailUseCaseProvider, Provider<AppSettings> preferencesProvider, Provider<RequestManager> fetcherProvider) {
        this.schedulesOutlineUseCaseProvider = schedulesOutlineUseCaseProvider;
        this.updateScheduleUseCaseProvider = updateScheduleUseCaseProvider;
        this.getScheduleDetailUseCaseProvider = getScheduleDetailUseCaseProvider;
        this.preferencesProvider = preferencesProvider;
        this.fetcherProvider = fetcherProvider;
    }

    public static Factory<CalendarByDayPresenter> create(Provider<GetSchedulesOutlineUseCase> schedulesOutlineUseCaseProvider, Provider<UpdateScheduleUseCase> updateScheduleUseCaseProvider, Provider<GetScheduleDetailUseCase> getScheduleDetailUseCaseProvider, Provider<AppSettings> preferencesProvider, Provider<RequestManager> fetcherProvider) {
        return new CalendarByDayPresenterFactory(schedulesOutlineUseCaseProvider, updateScheduleUseCaseProvider, getScheduleDetailUseCaseProvider, preferencesProvider, fetcherProvider);
    }

    /**
     * Runs only the constructor, so the fetcher field stays unset unless the caller injects it
     * separately.
     */
    public static CalendarByDayPresenter newCalendarByDayPresenter(GetSchedulesOutlineUseCase schedulesOutlineUseCase, UpdateScheduleUseCase updateScheduleUseCase, GetScheduleDetailUseCase getScheduleDetailUseCase, AppSettings preferences) {
        return new CalendarByDayPresenter(schedulesOutlineUseCase, updateScheduleUseCase, getScheduleDetailUseCase, preferences);
    }

    @Override
    public CalendarByDayPresenter get() {
        // The providers are queried in constructor-argument order on every call, so whether a
        // dependency is shared depends on its provider, not on this factory.
        CalendarByDayPresenter instance = new CalendarByDayPresenter(schedulesOutlineUseCaseProvider.get(), updateScheduleUseCaseProvider.get(), getScheduleDetailUseCaseProvider.get(), preferencesProvider.get());
        // The fetcher is not a constructor argument; it is injected after construction, so the
        // presenter cannot use it inside its constructor.
        BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
        return instance;
    }
}
