/*
 * Builds DetailContactPresenter instances from four providers. Three supply the use cases passed
 * to the presenter's constructor, and the fourth supplies a RequestManager that is assigned
 * afterwards through BaseApiPresenter_MembersInjector.injectFetcher. Each call to get queries
 * every provider again and returns a new presenter.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail;

import javax.inject.Provider;

import dagger.internal.Factory;
import jp.selrerex.android.renew.addressbook.usecase.AddressDeleteUseCase;
import jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.DetailAddressUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;

public final class DetailContactPresenterFactory implements Factory<DetailContactPresenter> {
  private final Provider<DetailAddressUseCase> mDetailAddressUseCaseProvider;

  private final Provider<AddressDeleteUseCase> mDeleteAddressUseCaseProvider;

  private final Provider<AvailableFunctionUseCase> availableFunctionUseCaseProvider;

  /**
   * Supplies the RequestManager set on the inherited fetcher member; it is not a constructor
   * argument.
   */
  private final Provider<RequestManager> fetcherProvider;

  public DetailContactPresenterFactory(
      Provider<DetailAddressUseCase> mDetailAddressUseCaseProvider,
      Provider<AddressDeleteUseCase> mDeleteAddressUseCaseProvider,
      Provider<AvailableFunctionUseCase> availableFunctionUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    this.mDetailAddressUseCaseProvider = mDetailAddressUseCaseProvider;
    this.mDeleteAddressUseCaseProvider = mDeleteAddressUseCaseProvider;
    this.availableFunctionUseCaseProvider = availableFunctionUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public DetailContactPresenter get() {
    // Provider order matches the constructor parameters: detail use case, then delete use case,
    // then available-function use case.
    DetailContactPresenter instance =
        newDetailContactPresenter(
            mDetailAddressUseCaseProvider.get(),
            mDeleteAddressUseCaseProvider.get(),
            availableFunctionUseCaseProvider.get());
    // Injected after construction, so the fetcher is not yet set inside the presenter's
    // constructor; only the instance returned from get has it.
    BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  /**
   * Static entry point equivalent to calling the constructor with the same four providers.
   */
  public static Factory<DetailContactPresenter> create(
      Provider<DetailAddressUseCase> mDetailAddressUseCaseProvider,
      Provider<AddressDeleteUseCase> mDeleteAddressUseCaseProvider,
      Provider<AvailableFunctionUseCase> availableFunctionUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    return new DetailContactPresenterFactory(
        mDetailAddressUseCaseProvider,
        mDeleteAddressUseCaseProvider,
        availableFunctionUseCaseProvider,
        fetcherProvider);
  }

  /** Proxies to the constructor of {@code DetailContactPresenter}. */
  public static DetailContactPresenter newDetailContactPresenter(
      DetailAddressUseCase detailAddressUseCase,
      AddressDeleteUseCase deleteAddressUseCase,
      AvailableFunctionUseCase availableFunctionUseCase) {
    // Builds the presenter without the fetcher; get assigns it separately, so a caller using this
    // method directly gets a presenter whose fetcher is unset.
    return new DetailContactPresenter(
        detailAddressUseCase, deleteAddressUseCase, availableFunctionUseCase);
  }
}
