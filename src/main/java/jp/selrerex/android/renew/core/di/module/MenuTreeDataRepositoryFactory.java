/*
 * Dagger factory that hands out a MailService by calling AppModule.provideMenuTreeDataRepository
 * on each get(). Each call yields a new MailServiceRepository.
 */
package jp.selrerex.android.renew.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.core.data.remote.mail.MailService;

public final class MenuTreeDataRepositoryFactory implements Factory<MailService> {
  private final AppModule module;

  public MenuTreeDataRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MailService get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideMenuTreeDataRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MailService> create(AppModule module) {
    return new MenuTreeDataRepositoryFactory(module);
  }

  /**
   * Calls the module directly, without the null check.
   */
  public static MailService proxyProvideMenuTreeDataRepository(AppModule instance) {
    return instance.provideMenuTreeDataRepository();
  }
}
