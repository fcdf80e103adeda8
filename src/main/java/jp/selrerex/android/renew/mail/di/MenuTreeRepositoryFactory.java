/*
 * Supplies FolderService to Dagger by delegating to
 * MailRepositoryModule.provideMenuTreeRepository. No instance is stored, so every get call invokes
 * the provider again and returns its new result.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.remote.FolderService;

public final class MenuTreeRepositoryFactory implements Factory<FolderService> {

  private final MailRepositoryModule module;

  public MenuTreeRepositoryFactory(MailRepositoryModule module) {
    this.module = module;
  }

  public static Factory<FolderService> create(MailRepositoryModule module) {
    return new MenuTreeRepositoryFactory(module);
  }

  /**
   * Static shortcut to the provider method that skips the null check made in get.
   */
  public static FolderService proxyProvideMenuTreeRepository(MailRepositoryModule instance) {
    return instance.provideMenuTreeRepository();
  }

  @Override
  public FolderService get() {
    // A null result ends in NullPointerException with this message, because the provider is not
    // Nullable.
    return Preconditions.checkNotNull(module.provideMenuTreeRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
