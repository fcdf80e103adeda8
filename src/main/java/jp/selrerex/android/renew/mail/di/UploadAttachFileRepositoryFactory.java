/*
 * Supplies AttachUploadService to Dagger by delegating to
 * MailRepositoryModule.uploadAttachFileRepository. The factory stores nothing but the module, so
 * each get call asks the provider for a new implementation object.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.remote.AttachUploadService;

public final class UploadAttachFileRepositoryFactory implements Factory<AttachUploadService> {

  private final MailRepositoryModule module;

  public UploadAttachFileRepositoryFactory(MailRepositoryModule module) {
    this.module = module;
  }

  public static Factory<AttachUploadService> create(MailRepositoryModule module) {
    return new UploadAttachFileRepositoryFactory(module);
  }

  /**
   * Static shortcut that returns the provider's result directly, without the null check applied in
   * get.
   */
  public static AttachUploadService proxyUploadAttachFileRepository(MailRepositoryModule instance) {
    return instance.uploadAttachFileRepository();
  }

  @Override
  public AttachUploadService get() {
    // Throws NullPointerException with this message if the provider returns null, since a
    // non-Nullable provider must produce an object.
    return Preconditions.checkNotNull(module.uploadAttachFileRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
