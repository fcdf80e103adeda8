/*
 * Supplies MailSaveService to Dagger by delegating to MailRepositoryModule.saveMailRepository. It
 * keeps only the module, so each get call builds through the provider again.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.remote.MailSaveService;

public final class SaveMailRepositoryFactory implements Factory<MailSaveService> {
  private final MailRepositoryModule module;

  public SaveMailRepositoryFactory(MailRepositoryModule module) {
    this.module = module;
  }

  public static Factory<MailSaveService> create(MailRepositoryModule module) {
    return new SaveMailRepositoryFactory(module);
  }

  /**
   * Static entry that calls the provider directly without checking for null.
   */
  public static MailSaveService proxySaveMailRepository(MailRepositoryModule instance) {
    return instance.saveMailRepository();
  }

  @Override
  public MailSaveService get() {
    // Throws NullPointerException when the provider returns null, as the method is not marked
    // Nullable.
    return Preconditions.checkNotNull(module.saveMailRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
