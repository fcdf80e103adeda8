/*
 * Dagger factory that builds a RequestManager in two steps. It first pulls a CompositeDisposable
 * from its provider, then hands it to CoreModule.provideFetcher. Whether that disposable is shared
 * depends on the provider passed in, because this class neither caches nor scopes anything.
 */
package jp.selrerex.android.renew.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.RequestManager;

public final class FetcherFactory implements Factory<RequestManager> {
  private final CoreModule module;

  /**
   * Resolved inside get() rather than at construction, so the disposable is only obtained when a
   * RequestManager is requested.
   */
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public FetcherFactory(CoreModule module,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.module = module;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public RequestManager get() {
    // Throws NullPointerException with this message if provideFetcher returns null.
    return Preconditions.checkNotNull(module.provideFetcher(compositeDisposableProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RequestManager> create(CoreModule module,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new FetcherFactory(module, compositeDisposableProvider);
  }

  /**
   * Takes an already resolved disposable and calls the module without the null check.
   */
  public static RequestManager proxyProvideFetcher(CoreModule instance,
      CompositeDisposable compositeDisposable) {
    return instance.provideFetcher(compositeDisposable);
  }
}
