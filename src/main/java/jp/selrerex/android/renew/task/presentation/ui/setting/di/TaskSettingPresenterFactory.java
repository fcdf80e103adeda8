/*
 * Dagger factory that builds a TaskSettingPresenter and then injects its RequestManager fetcher
 * through the base presenter's member injector, so the fetcher is in place before get returns.
 */
package jp.selrerex.android.renew.task.presentation.ui.setting.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;

public final class TaskSettingPresenterFactory implements Factory<TaskSettingPresenter> {
  /**
   * Asked for one RequestManager on each get call.
   */
  private final Provider<RequestManager> fetcherProvider;

  public TaskSettingPresenterFactory(Provider<RequestManager> fetcherProvider) {
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public TaskSettingPresenter get() {
    // Construction comes first because the fetcher is injected into a field, not passed in.
    TaskSettingPresenter instance = new TaskSettingPresenter();
    BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  public static Factory<TaskSettingPresenter> create(Provider<RequestManager> fetcherProvider) {
    return new TaskSettingPresenterFactory(fetcherProvider);
  }

  /**
   * Only constructs the presenter, so its fetcher is not set here and the caller must inject it.
   */
  public static TaskSettingPresenter newTaskSettingPresenter() {
    return new TaskSettingPresenter();
  }
}
