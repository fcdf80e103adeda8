/*
 * Builds ListContactPresenter instances for Dagger. get() takes one instance from each of three
 * use-case providers and passes them to the constructor. It then sets the RequestManager into the
 * base presenter's fetcher field through the base presenter's members injector. Nothing is cached,
 * so every get() returns a new presenter built from new provider calls. The static create and
 * newListContactPresenter methods let callers obtain the factory, or build a presenter without it.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.android.renew.addressbook.usecase.ChangeFolderNameUseCase;
import jp.selrerex.android.renew.addressbook.usecase.DetailAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ImportAddressUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;

public final class ListContactPresenterFactory implements Factory<ListContactPresenter> {
  private final Provider<ChangeFolderNameUseCase> mFolderNameUseCaseProvider;

  private final Provider<DetailAddressUseCase> mDetailAddressUseCaseProvider;

  private final Provider<ImportAddressUseCase> importAddressUseCaseProvider;

  /**
   * Supplies the base presenter's fetcher field, which is set after construction rather than
   * passed to the constructor.
   */
  private final Provider<RequestManager> fetcherProvider;

  public ListContactPresenterFactory(
      Provider<ChangeFolderNameUseCase> mFolderNameUseCaseProvider,
      Provider<DetailAddressUseCase> mDetailAddressUseCaseProvider,
      Provider<ImportAddressUseCase> importAddressUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    this.mFolderNameUseCaseProvider = mFolderNameUseCaseProvider;
    this.mDetailAddressUseCaseProvider = mDetailAddressUseCaseProvider;
    this.importAddressUseCaseProvider = importAddressUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public ListContactPresenter get() {
    ListContactPresenter instance =
        newListContactPresenter(
            mFolderNameUseCaseProvider.get(),
            mDetailAddressUseCaseProvider.get(),
            importAddressUseCaseProvider.get());
    // Runs only after the constructor has returned, so the constructor cannot rely on the fetcher
    // already being injected.
    BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  public static Factory<ListContactPresenter> create(
      Provider<ChangeFolderNameUseCase> mFolderNameUseCaseProvider,
      Provider<DetailAddressUseCase> mDetailAddressUseCaseProvider,
      Provider<ImportAddressUseCase> importAddressUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    return new ListContactPresenterFactory(
        mFolderNameUseCaseProvider,
        mDetailAddressUseCaseProvider,
        importAddressUseCaseProvider,
        fetcherProvider);
  }

  /**
   * Builds the presenter from constructor arguments only, so a caller using this method directly
   * must inject the fetcher itself, as get() does.
   */
  public static ListContactPresenter newListContactPresenter(
      ChangeFolderNameUseCase changeFolderNameUseCase,
      DetailAddressUseCase detailAddressUseCase,
      ImportAddressUseCase importAddressUseCase) {
    return new ListContactPresenter(
        changeFolderNameUseCase, detailAddressUseCase, importAddressUseCase);
  }
}
