/*
 * Supplies AttachService to Dagger by delegating to MailRepositoryModule.attachFileRepository. It
 * caches nothing, so every get call asks the module again and receives whatever new object it
 * builds.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.remote.AttachService;

public final class AttachFileRepositoryFactory implements Factory<AttachService> {

  private final MailRepositoryModule module;

  public AttachFileRepositoryFactory(MailRepositoryModule module) {
    this.module = module;
  }

  public static Factory<AttachService> create(MailRepositoryModule module) {
    return new AttachFileRepositoryFactory(module);
  }

  /**
   * Static route to the same provider method that skips the null check done in get.
   */
  public static AttachService proxyAttachFileRepository(MailRepositoryModule instance) {
    return instance.attachFileRepository();
  }

  @Override
  public AttachService get() {
    // A null from the provider throws NullPointerException with this message, because the method
    // is not marked Nullable.
    return Preconditions.checkNotNull(module.attachFileRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
