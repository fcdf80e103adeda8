/*
 * Builds CalendarByAgendaPresenter instances for Dagger from three providers. get() creates a
 * presenter from the two use-case providers, then sets its request fetcher through
 * BaseApiPresenter_MembersInjector, so the fetcher exists only after construction and the
 * constructor cannot use it. create() wraps the providers into a factory, while
 * newCalendarByAgendaPresenter builds a presenter without setting any fetcher.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list.di;

import javax.inject.Provider;

import dagger.internal.Factory;

import jp.selrerex.android.renew.domain.usecase.GetSchedulesOutlineUseCase;
import jp.selrerex.android.renew.domain.usecase.RemoveScheduleUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;

public final class CalendarByAgendaPresenterFactory implements Factory<CalendarByAgendaPresenter> {
  private final Provider<GetSchedulesOutlineUseCase> schedulesOutlineUseCaseProvider;

  private final Provider<RemoveScheduleUseCase> removeScheduleUseCaseProvider;

  /**
   * Supplies the RequestManager used as the presenter's fetcher; injected as a member, not through
   * the constructor.
   */
  private final Provider<RequestManager> fetcherProvider;

  public CalendarByAgendaPresenterFactory(
      Provider<GetSchedulesOutlineUseCase> schedulesOutlineUseCaseProvider,
      Provider<RemoveScheduleUseCase> removeScheduleUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    this.schedulesOutlineUseCaseProvider = schedulesOutlineUseCaseProvider;
    this.removeScheduleUseCaseProvider = removeScheduleUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public CalendarByAgendaPresenter get() {
    // Each call builds a new instance, asking the providers at call time rather than at factory
    // creation.
    CalendarByAgendaPresenter instance =
        new CalendarByAgendaPresenter(
            schedulesOutlineUseCaseProvider.get(), removeScheduleUseCaseProvider.get());
    BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  public static Factory<CalendarByAgendaPresenter> create(
      Provider<GetSchedulesOutlineUseCase> schedulesOutlineUseCaseProvider,
      Provider<RemoveScheduleUseCase> removeScheduleUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    return new CalendarByAgendaPresenterFactory(
        schedulesOutlineUseCaseProvider, removeScheduleUseCaseProvider, fetcherProvider);
  }

  /** Proxies {@link CalendarByAgendaPresenter#CalendarByAgendaPresenter}. */
  public static CalendarByAgendaPresenter newCalendarByAgendaPresenter(
      GetSchedulesOutlineUseCase schedulesOutlineUseCase,
      RemoveScheduleUseCase removeScheduleUseCase) {
    return new CalendarByAgendaPresenter(schedulesOutlineUseCase, removeScheduleUseCase);
  }
}
