/*
 * Supplies TaskPresenter instances to Dagger. get() builds a presenter with the empty constructor
 * and then injects a CompositeDisposable from the stored provider into its BaseApiPresenterV2
 * field.
 */
package jp.selrerex.android.renew.task.presentation.ui.main.di;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2_MembersInjector;

public final class TaskPresenter_Factory implements Factory<TaskPresenter> {
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public TaskPresenter_Factory(Provider<CompositeDisposable> compositeDisposableProvider) {
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public TaskPresenter get() {
    // Every get() makes a new presenter, and the field injection can only follow once the instance
    // exists.
    TaskPresenter instance = new TaskPresenter();
    BaseApiPresenterV2_MembersInjector.injectCompositeDisposable(
        instance, compositeDisposableProvider.get());
    return instance;
  }

  public static Factory<TaskPresenter> create(Provider<CompositeDisposable> compositeDisposableProvider) {
    return new TaskPresenter_Factory(compositeDisposableProvider);
  }

  /** Proxies {@link TaskPresenter#TaskPresenter()} */
  public static TaskPresenter newTaskPresenter() {
    // Unlike get(), sets no CompositeDisposable on the returned presenter.
    return new TaskPresenter();
  }
}
