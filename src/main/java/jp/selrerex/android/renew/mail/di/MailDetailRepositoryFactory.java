/*
 * Supplies MailBodyService to Dagger by delegating to
 * MailRepositoryModule.provideMailDetailRepository. No result is cached, so each get call invokes
 * the provider once more.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.remote.MailBodyService;

public final class MailDetailRepositoryFactory implements Factory<MailBodyService> {

  private final MailRepositoryModule module;

  public MailDetailRepositoryFactory(MailRepositoryModule module) {
    this.module = module;
  }

  public static Factory<MailBodyService> create(MailRepositoryModule module) {
    return new MailDetailRepositoryFactory(module);
  }

  /**
   * Static shortcut to the provider method that returns its value without the null check.
   */
  public static MailBodyService proxyProvideMailDetailRepository(MailRepositoryModule instance) {
    return instance.provideMailDetailRepository();
  }

  @Override
  public MailBodyService get() {
    // A null from the provider causes NullPointerException here, because the method is not
    // declared Nullable.
    return Preconditions.checkNotNull(module.provideMailDetailRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
