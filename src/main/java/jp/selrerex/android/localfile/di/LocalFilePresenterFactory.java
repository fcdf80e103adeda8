/*
 * Supplies the presenter by calling the module's providePresenter and rejecting null. It caches
 * nothing itself, so each get yields a new presenter unless it is wrapped, as the component does
 * with DoubleCheck.
 */
package jp.selrerex.android.localfile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.app.localfile.presentation.LocalFilePresenter;

public final class LocalFilePresenterFactory implements Factory<LocalFilePresenter> {
  private final LocalFileModule module;

  public LocalFilePresenterFactory(LocalFileModule module) {
    this.module = module;
  }

  public static Factory<LocalFilePresenter> create(LocalFileModule module) {
    return new LocalFilePresenterFactory(module);
  }

  @Override
  public LocalFilePresenter get() {
    return Preconditions.checkNotNull(
        module.providePresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Calls the module directly, without the null check that get applies.
   */
  public static LocalFilePresenter proxyProvidePresenter(LocalFileModule instance) {
    return instance.providePresenter();
  }
}
