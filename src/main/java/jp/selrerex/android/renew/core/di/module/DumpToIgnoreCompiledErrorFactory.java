/*
 * Dagger factory that hands out a CompiledErrorDump by calling
 * CoreModule.provideDumpToIgnoreCompiledError on each get(). Any reuse of one instance comes from
 * the component's singleton scope.
 */
package jp.selrerex.android.renew.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.core.base.CompiledErrorDump;

public final class DumpToIgnoreCompiledErrorFactory implements Factory<CompiledErrorDump> {
  private final CoreModule module;

  public DumpToIgnoreCompiledErrorFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public CompiledErrorDump get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideDumpToIgnoreCompiledError(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CompiledErrorDump> create(CoreModule module) {
    return new DumpToIgnoreCompiledErrorFactory(module);
  }

  /**
   * Calls the module directly, without the null check.
   */
  public static CompiledErrorDump proxyProvideDumpToIgnoreCompiledError(CoreModule instance) {
    return instance.provideDumpToIgnoreCompiledError();
  }
}
