/*
 * Puts a CompositeDisposable taken from a Dagger provider into the field of a BaseApiPresenterV2.
 * injectMembers calls get on the provider each time it runs and passes the value to the static
 * setter, which can also be used on its own.
 */
package jp.selrerex.android.renew.core.base.mvp;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class BaseApiPresenterV2_MembersInjector<VIEW extends LoadingView>
    implements MembersInjector<BaseApiPresenterV2<VIEW>> {
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public BaseApiPresenterV2_MembersInjector(Provider<CompositeDisposable> compositeDisposableProvider) {
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  public static <VIEW extends LoadingView> MembersInjector<BaseApiPresenterV2<VIEW>> create(
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new BaseApiPresenterV2_MembersInjector<VIEW>(compositeDisposableProvider);
  }

  public static <VIEW extends LoadingView> void injectCompositeDisposable(
      BaseApiPresenterV2<VIEW> instance, CompositeDisposable compositeDisposable) {
    // A direct field write, possible because the field is package-visible and this class is in the
    // same package.
    instance.compositeDisposable = compositeDisposable;
  }

  @Override
  public void injectMembers(BaseApiPresenterV2<VIEW> instance) {
    injectCompositeDisposable(instance, compositeDisposableProvider.get());
  }
}
