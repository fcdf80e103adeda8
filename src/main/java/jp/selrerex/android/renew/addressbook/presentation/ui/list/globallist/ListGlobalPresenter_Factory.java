/*
 * Builds ListGlobalPresenter instances for Dagger. Each get call takes fresh values from the four
 * constructor providers and constructs a new presenter. Only after that does it set the
 * presenter's RequestManager fetcher through BaseApiPresenter_MembersInjector, so the fetcher is
 * not yet available while the constructor runs.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GlobalSearchInteractor;
import jp.selrerex.android.renew.addressbook.usecase.ListFilterSortGlobalUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;

public final class ListGlobalPresenter_Factory implements Factory<ListGlobalPresenter> {
  private final Provider<GlobalSearchInteractor> mSearchGAddressUseCaseProvider;

  private final Provider<ListFilterSortGlobalUseCase> mFilterSortGlobalUseCaseProvider;

  private final Provider<ScheduleUseCase> scheduleDataUseCaseProvider;

  private final Provider<AvailableFunctionUseCase> availableFunctionUseCaseProvider;

  private final Provider<RequestManager> fetcherProvider;

  public ListGlobalPresenter_Factory(
      Provider<GlobalSearchInteractor> mSearchGAddressUseCaseProvider,
      Provider<ListFilterSortGlobalUseCase> mFilterSortGlobalUseCaseProvider,
      Provider<ScheduleUseCase> scheduleDataUseCaseProvider,
      Provider<AvailableFunctionUseCase> availableFunctionUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    this.mSearchGAddressUseCaseProvider = mSearchGAddressUseCaseProvider;
    this.mFilterSortGlobalUseCaseProvider = mFilterSortGlobalUseCaseProvider;
    this.scheduleDataUseCaseProvider = scheduleDataUseCaseProvider;
    this.availableFunctionUseCaseProvider = availableFunctionUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public ListGlobalPresenter get() {
    // The provider values must follow the constructor's parameter order: search interactor,
    // filter-sort use case, schedule use case, then availability use case.
    ListGlobalPresenter instance =
        newListGlobalPresenter(mSearchGAddressUseCaseProvider.get(),
            mFilterSortGlobalUseCaseProvider.get(), scheduleDataUseCaseProvider.get(),
            availableFunctionUseCaseProvider.get());
    // The RequestManager is the only dependency set as a field rather than passed to the
    // constructor.
    BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  /**
   * Static entry point that only wraps the providers; nothing is built until get is called.
   */
  public static Factory<ListGlobalPresenter> create(
      Provider<GlobalSearchInteractor> mSearchGAddressUseCaseProvider,
      Provider<ListFilterSortGlobalUseCase> mFilterSortGlobalUseCaseProvider,
      Provider<ScheduleUseCase> scheduleDataUseCaseProvider,
      Provider<AvailableFunctionUseCase> availableFunctionUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    return new ListGlobalPresenter_Factory(mSearchGAddressUseCaseProvider,
        mFilterSortGlobalUseCaseProvider, scheduleDataUseCaseProvider,
        availableFunctionUseCaseProvider, fetcherProvider);
  }

  public static ListGlobalPresenter newListGlobalPresenter(
      GlobalSearchInteractor searchGlobalUseCase,
      ListFilterSortGlobalUseCase filterSortGlobalUseCase, ScheduleUseCase scheduleUseCase,
      AvailableFunctionUseCase availableFunctionUseCase) {
    return new ListGlobalPresenter(searchGlobalUseCase, filterSortGlobalUseCase, scheduleUseCase,
        availableFunctionUseCase);
  }
}
