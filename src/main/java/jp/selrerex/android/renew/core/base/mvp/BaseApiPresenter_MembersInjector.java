/*
 * Supplies the RequestManager field of a BaseApiPresenter: the constructor or create keeps the
 * provider, and injectMembers takes a value from it on each call and writes it through the static
 * injectFetcher setter.
 */
package jp.selrerex.android.renew.core.base.mvp;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.RequestManager;

public final class BaseApiPresenter_MembersInjector<VIEW extends LoadingView>
    implements MembersInjector<BaseApiPresenter<VIEW>> {
  private final Provider<RequestManager> fetcherProvider;

  public BaseApiPresenter_MembersInjector(Provider<RequestManager> fetcherProvider) {
    this.fetcherProvider = fetcherProvider;
  }

  public static <VIEW extends LoadingView> MembersInjector<BaseApiPresenter<VIEW>> create(
      Provider<RequestManager> fetcherProvider) {
    return new BaseApiPresenter_MembersInjector<VIEW>(fetcherProvider);
  }

  public static <VIEW extends LoadingView> void injectFetcher(
      BaseApiPresenter<VIEW> instance, RequestManager fetcher) {
    instance.fetcher = fetcher;
  }

  @Override
  public void injectMembers(BaseApiPresenter<VIEW> instance) {
    // Must run before any fetch, cancel or destroy call, since those use the field without a null
    // check.
    injectFetcher(instance, fetcherProvider.get());
  }
}
