/*
 * Builds CalendarPresenter instances for Dagger from four providers. get pulls one value from each
 * provider, constructs the presenter through newCalendarPresenter, then injects the fetcher field
 * inherited from BaseApiPresenter, so a presenter returned here is fully wired. create is the
 * static entry point that wraps the providers.
 */
package jp.selrerex.android.renew.presentation.ui.main.di;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.android.renew.domain.usecase.GetGroupListUseCase;
import jp.selrerex.android.renew.domain.usecase.GetSchedulesOutlineUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.core.preferences.AppSettings;

public final class CalendarPresenterFactory implements Factory<CalendarPresenter> {
  private final Provider<GetSchedulesOutlineUseCase> schedulesOutlineUseCaseProvider;

  private final Provider<GetGroupListUseCase> groupListUseCaseProvider;

  private final Provider<AppSettings> preferencesProvider;

  /**
   * Supplies the RequestManager that is set into the presenter after construction, because the
   * presenter's constructor does not take it.
   */
  private final Provider<RequestManager> fetcherProvider;

  public CalendarPresenterFactory(
      Provider<GetSchedulesOutlineUseCase> schedulesOutlineUseCaseProvider,
      Provider<GetGroupListUseCase> groupListUseCaseProvider,
      Provider<AppSettings> preferencesProvider,
      Provider<RequestManager> fetcherProvider) {
    this.schedulesOutlineUseCaseProvider = schedulesOutlineUseCaseProvider;
      this.groupListUseCaseProvider = groupListUseCaseProvider;
      this.preferencesProvider = preferencesProvider;
      this.fetcherProvider = fetcherProvider;
  }

  @Override
  public CalendarPresenter get() {
      CalendarPresenter instance = newCalendarPresenter(schedulesOutlineUseCaseProvider.get(),groupListUseCaseProvider.get(),preferencesProvider.get());
    // Member injection has to follow construction; without this call the inherited fetcher would
    // not be set by this factory.
    BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  public static Factory<CalendarPresenter> create(
      Provider<GetSchedulesOutlineUseCase> schedulesOutlineUseCaseProvider,
      Provider<GetGroupListUseCase> groupListUseCaseProvider,
      Provider<AppSettings> preferencesProvider,
      Provider<RequestManager> fetcherProvider) {
    return new CalendarPresenterFactory(schedulesOutlineUseCaseProvider,groupListUseCaseProvider,preferencesProvider,fetcherProvider);
  }

  /**
   * Calls the constructor only, so a presenter made here has no fetcher until the caller injects
   * one.
   */
  public static CalendarPresenter newCalendarPresenter(GetSchedulesOutlineUseCase schedulesOutlineUseCase, GetGroupListUseCase groupListUseCase, AppSettings preferences) {
    return new CalendarPresenter(schedulesOutlineUseCase,groupListUseCase,preferences);
  }
}
