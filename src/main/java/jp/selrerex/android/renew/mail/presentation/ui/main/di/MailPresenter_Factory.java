/*
 * Builds MailPresenter instances for Dagger. Each get call constructs a new presenter and then
 * sets its fetcher from the RequestManager provider, because the constructor takes no arguments
 * and the field is filled afterwards. create wraps a provider in a factory. newMailPresenter only
 * constructs the presenter and leaves the fetcher unset.
 */
package jp.selrerex.android.renew.mail.presentation.ui.main.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;

public final class MailPresenter_Factory implements Factory<MailPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  public MailPresenter_Factory(Provider<RequestManager> fetcherProvider) {
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public MailPresenter get() {
    MailPresenter instance = new MailPresenter();
    BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  public static Factory<MailPresenter> create(Provider<RequestManager> fetcherProvider) {
    return new MailPresenter_Factory(fetcherProvider);
  }

  /** Proxies {@link MailPresenter#MailPresenter()}. */
  public static MailPresenter newMailPresenter() {
    return new MailPresenter();
  }
}
