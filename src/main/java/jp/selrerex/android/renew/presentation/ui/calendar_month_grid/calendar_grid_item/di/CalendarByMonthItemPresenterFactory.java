/*
 * Builds CalendarByMonthItemPresenter instances for Dagger. get constructs one from the use case
 * and settings providers, then sets its fetcher through BaseApiPresenter_MembersInjector.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.domain.usecase.GetSchedulesOutlineUseCase;

public final class CalendarByMonthItemPresenterFactory implements Factory<CalendarByMonthItemPresenter> {
  private final Provider<GetSchedulesOutlineUseCase> schedulesOutlineUseCaseProvider;

  private final Provider<AppSettings> preferencesProvider;

  private final Provider<RequestManager> fetcherProvider;

  public CalendarByMonthItemPresenterFactory(
      Provider<GetSchedulesOutlineUseCase> schedulesOutlineUseCaseProvider,
      Provider<AppSettings> preferencesProvider,
      Provider<RequestManager> fetcherProvider) {
    this.schedulesOutlineUseCaseProvider = schedulesOutlineUseCaseProvider;
    this.preferencesProvider = preferencesProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public CalendarByMonthItemPresenter get() {
    // Every call builds a new presenter; reuse comes only from the scope this binding is given
    // elsewhere.
    CalendarByMonthItemPresenter instance = newCalendarByMonthItemPresenter(schedulesOutlineUseCaseProvider.get(), preferencesProvider.get());
    // The fetcher arrives after construction, so the constructor cannot use it; a presenter made
    // by newCalendarByMonthItemPresenter alone gets no fetcher this way.
    BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  public static Factory<CalendarByMonthItemPresenter> create(
      Provider<GetSchedulesOutlineUseCase> schedulesOutlineUseCaseProvider,
      Provider<AppSettings> preferencesProvider,
      Provider<RequestManager> fetcherProvider) {
    return new CalendarByMonthItemPresenterFactory(schedulesOutlineUseCaseProvider, preferencesProvider, fetcherProvider);
  }

  public static CalendarByMonthItemPresenter newCalendarByMonthItemPresenter(
      GetSchedulesOutlineUseCase schedulesOutlineUseCase, AppSettings preferences) {
    return new CalendarByMonthItemPresenter(schedulesOutlineUseCase, preferences);
  }
}
