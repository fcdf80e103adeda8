/*
 * Supplies MailService to Dagger by delegating to MailRepositoryModule.provideListMailRepository.
 * Only the module is stored, so each get call runs the provider again and returns its new object.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.remote.MailService;

public final class ListMailRepositoryFactory implements Factory<MailService> {

  private final MailRepositoryModule module;

  public ListMailRepositoryFactory(MailRepositoryModule module) {
    this.module = module;
  }

  public static Factory<MailService> create(MailRepositoryModule module) {
    return new ListMailRepositoryFactory(module);
  }

  /**
   * Static route to the same provider method, bypassing the null check made in get.
   */
  public static MailService proxyProvideListMailRepository(MailRepositoryModule instance) {
    return instance.provideListMailRepository();
  }

  @Override
  public MailService get() {
    // A null from the provider ends in NullPointerException, because a non-Nullable provider must
    // return an object.
    return Preconditions.checkNotNull(module.provideListMailRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
