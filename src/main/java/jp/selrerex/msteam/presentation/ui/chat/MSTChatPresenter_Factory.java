/*
 * Creates MSTChatPresenter for Dagger. get builds one with the no-argument constructor and then
 * sets its fetcher from the RequestManager provider through the base presenter's injector.
 * newMSTChatPresenter only constructs the presenter and leaves the fetcher unset.
 */
package jp.selrerex.msteam.presentation.ui.chat;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.msteam.presentation.base.BaseApiPresenterMembersInjector;

public final class MSTChatPresenter_Factory implements Factory<MSTChatPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  public MSTChatPresenter_Factory(Provider<RequestManager> fetcherProvider) {
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public MSTChatPresenter get() {
    MSTChatPresenter instance = new MSTChatPresenter();
    // The fetcher is set after construction because the constructor takes no arguments.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  public static Factory<MSTChatPresenter> create(Provider<RequestManager> fetcherProvider) {
    return new MSTChatPresenter_Factory(fetcherProvider);
  }

  public static MSTChatPresenter newMSTChatPresenter() {
    return new MSTChatPresenter();
  }
}
