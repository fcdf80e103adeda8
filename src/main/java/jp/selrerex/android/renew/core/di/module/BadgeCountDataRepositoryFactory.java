/*
 * Dagger factory that hands out a BadgeCountService by calling
 * AppModule.provideBadgeCountDataRepository on each get(). The module returns a new BadgeGateway
 * every time.
 */
package jp.selrerex.android.renew.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.core.data.remote.mail.BadgeCountService;

public final class BadgeCountDataRepositoryFactory implements Factory<BadgeCountService> {
  private final AppModule module;

  public BadgeCountDataRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BadgeCountService get() {
    // Throws NullPointerException with this message if the module returns null, since the binding
    // is not nullable.
    return Preconditions.checkNotNull(module.provideBadgeCountDataRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BadgeCountService> create(AppModule module) {
    return new BadgeCountDataRepositoryFactory(module);
  }

  /**
   * Calls the module directly, without the null check.
   */
  public static BadgeCountService proxyProvideBadgeCountDataRepository(AppModule instance) {
    return instance.provideBadgeCountDataRepository();
  }
}
