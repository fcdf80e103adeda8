/*
 * Builds MSTPeoplePresenter instances for Dagger. Each get call constructs a new presenter through
 * the no-argument constructor and then sets its fetcher from the RequestManager provider.
 */
package jp.selrerex.msteam.presentation.ui.people;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.msteam.presentation.base.BaseApiPresenterMembersInjector;

public final class PeoplePresenterFactory implements Factory<MSTPeoplePresenter> {
  private final Provider<RequestManager> fetcherProvider;

  public PeoplePresenterFactory(Provider<RequestManager> fetcherProvider) {
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public MSTPeoplePresenter get() {
    MSTPeoplePresenter instance = newMSTPeoplePresenter();
    // The fetcher is set only after construction, so the presenter has no RequestManager while its
    // own constructor runs.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  public static Factory<MSTPeoplePresenter> create(Provider<RequestManager> fetcherProvider) {
    return new PeoplePresenterFactory(fetcherProvider);
  }

  /**
   * Proxies {@link MSTPeoplePresenter#MSTPeoplePresenter()}.
   */
  public static MSTPeoplePresenter newMSTPeoplePresenter() {
    return new MSTPeoplePresenter();
  }
}
