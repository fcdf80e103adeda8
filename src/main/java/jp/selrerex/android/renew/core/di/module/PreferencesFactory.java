/*
 * Dagger factory that hands out AppSettings by calling CoreModule.preferences on each get(). A
 * single shared instance comes from the component's scoping.
 */
package jp.selrerex.android.renew.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.core.preferences.AppSettings;

public final class PreferencesFactory implements Factory<AppSettings> {
  private final CoreModule module;

  public PreferencesFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public AppSettings get() {
    // Throws NullPointerException with this message if preferences() returns null.
    return Preconditions.checkNotNull(module.preferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppSettings> create(CoreModule module) {
    return new PreferencesFactory(module);
  }

  /**
   * Calls the module directly, without the null check.
   */
  public static AppSettings proxyPreferences(CoreModule instance) {
    return instance.preferences();
  }
}
