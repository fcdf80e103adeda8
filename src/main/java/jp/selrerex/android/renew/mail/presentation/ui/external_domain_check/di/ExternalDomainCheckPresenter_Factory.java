/*
 * Builds ExternalDomainCheckPresenter for Dagger. Each get call creates a new presenter and then
 * injects the RequestManager taken from the provider, so every result is a separate, fully
 * injected instance. create wraps a provider in a factory. newExternalDomainCheckPresenter returns
 * a presenter with no fetcher injected.
 */
package jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;

public final class ExternalDomainCheckPresenter_Factory implements Factory<ExternalDomainCheckPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  public ExternalDomainCheckPresenter_Factory(Provider<RequestManager> fetcherProvider) {
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public ExternalDomainCheckPresenter get() {
    ExternalDomainCheckPresenter instance = new ExternalDomainCheckPresenter();
    // Injection happens after construction, so the fetcher is set before the caller receives the
    // instance.
    BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  public static Factory<ExternalDomainCheckPresenter> create(Provider<RequestManager> fetcherProvider) {
    return new ExternalDomainCheckPresenter_Factory(fetcherProvider);
  }

  public static ExternalDomainCheckPresenter newExternalDomainCheckPresenter() {
    // No fetcher is injected here; the caller must supply one before any request is made.
    return new ExternalDomainCheckPresenter();
  }
}
