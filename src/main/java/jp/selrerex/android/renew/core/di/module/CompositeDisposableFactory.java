/*
 * Dagger factory that asks CoreModule for a CompositeDisposable on each get(). Any single shared
 * instance comes from the component's scoping, not from this class.
 */
package jp.selrerex.android.renew.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

public final class CompositeDisposableFactory implements Factory<CompositeDisposable> {
  private final CoreModule module;

  public CompositeDisposableFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public CompositeDisposable get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideCompositeDisposable(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CompositeDisposable> create(CoreModule module) {
    return new CompositeDisposableFactory(module);
  }

  /**
   * Calls the module directly and skips the null check.
   */
  public static CompositeDisposable proxyProvideCompositeDisposable(CoreModule instance) {
    return instance.provideCompositeDisposable();
  }
}
