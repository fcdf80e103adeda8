/*
 * Builds MemoSettingPresenter instances for Dagger. get creates one with the no-argument
 * constructor and then fills the fetcher field inherited from BaseApiPresenter from the
 * RequestManager provider.
 */
package jp.selrerex.android.renew.memo.presentation.ui.setting.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;

public final class MemoSettingPresenter_Factory implements Factory<MemoSettingPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  public MemoSettingPresenter_Factory(Provider<RequestManager> fetcherProvider) {
    this.fetcherProvider = fetcherProvider;
  }

  public static Factory<MemoSettingPresenter> create(Provider<RequestManager> fetcherProvider) {
    return new MemoSettingPresenter_Factory(fetcherProvider);
  }

  @Override
  public MemoSettingPresenter get() {
    MemoSettingPresenter instance = newMemoSettingPresenter();
    // The fetcher is set only after construction, so code inside the constructor must not rely on
    // it.
    BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  public static MemoSettingPresenter newMemoSettingPresenter() {
    return new MemoSettingPresenter();
  }
}
