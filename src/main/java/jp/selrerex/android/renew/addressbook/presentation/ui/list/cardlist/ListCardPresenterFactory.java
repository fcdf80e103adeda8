/*
 * Creates ListCardPresenter instances for injection. get() passes one value from each of five
 * providers to the constructor, then sets the presenter's fetcher from the RequestManager
 * provider, so the constructor itself runs before the fetcher is set. newListCardPresenter builds
 * a presenter from ready objects and sets no fetcher.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist;

import javax.inject.Provider;

import dagger.internal.Factory;
import jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.CardListUseCase;
import jp.selrerex.android.renew.addressbook.usecase.CardSearchInteractor;
import jp.selrerex.android.renew.addressbook.usecase.ListFilterSortCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;

public final class ListCardPresenterFactory implements Factory<ListCardPresenter> {
  private final Provider<CardListUseCase> mListCardUseCaseProvider;

  private final Provider<CardSearchInteractor> mSearchCardUseCaseProvider;

  private final Provider<ListFilterSortCardUseCase> mFilterSortCardUseCaseProvider;

  private final Provider<ScheduleUseCase> scheduleDataUseCaseProvider;

  private final Provider<AvailableFunctionUseCase> availableFunctionUseCaseProvider;

  /**
   * Not a constructor argument; its value is set through BaseApiPresenter_MembersInjector after
   * construction.
   */
  private final Provider<RequestManager> fetcherProvider;

  public ListCardPresenterFactory(Provider<CardListUseCase> mListCardUseCaseProvider,
      Provider<CardSearchInteractor> mSearchCardUseCaseProvider,
      Provider<ListFilterSortCardUseCase> mFilterSortCardUseCaseProvider,
      Provider<ScheduleUseCase> scheduleDataUseCaseProvider,
      Provider<AvailableFunctionUseCase> availableFunctionUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    this.mListCardUseCaseProvider = mListCardUseCaseProvider;
    this.mSearchCardUseCaseProvider = mSearchCardUseCaseProvider;
    this.mFilterSortCardUseCaseProvider = mFilterSortCardUseCaseProvider;
    this.scheduleDataUseCaseProvider = scheduleDataUseCaseProvider;
    this.availableFunctionUseCaseProvider = availableFunctionUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  public static Factory<ListCardPresenter> create(
      Provider<CardListUseCase> mListCardUseCaseProvider,
      Provider<CardSearchInteractor> mSearchCardUseCaseProvider,
      Provider<ListFilterSortCardUseCase> mFilterSortCardUseCaseProvider,
      Provider<ScheduleUseCase> scheduleDataUseCaseProvider,
      Provider<AvailableFunctionUseCase> availableFunctionUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    return new ListCardPresenterFactory(mListCardUseCaseProvider, mSearchCardUseCaseProvider, mFilterSortCardUseCaseProvider, scheduleDataUseCaseProvider, availableFunctionUseCaseProvider, fetcherProvider);
  }

  @Override
  public ListCardPresenter get() {
    // Returns a new presenter on every call; the use cases and RequestManager are whatever the
    // providers hand out.
    ListCardPresenter instance = new ListCardPresenter(mListCardUseCaseProvider.get(), mSearchCardUseCaseProvider.get(), mFilterSortCardUseCaseProvider.get(), scheduleDataUseCaseProvider.get(), availableFunctionUseCaseProvider.get());
    BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  /**
   * Unlike get(), sets no fetcher. The constructor still gives both use cases the current URL
   * service.
   */
  public static ListCardPresenter newListCardPresenter(
      CardListUseCase cardListUseCase,
      CardSearchInteractor cardSearchInteractor,
      ListFilterSortCardUseCase listFilterSortCardUseCase,
      ScheduleUseCase scheduleUseCase,
      AvailableFunctionUseCase availableFunctionUseCase) {
    return new ListCardPresenter(cardListUseCase, cardSearchInteractor, listFilterSortCardUseCase, scheduleUseCase, availableFunctionUseCase);
  }
}
