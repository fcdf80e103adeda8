/*
 * Supplies PdfService to Dagger by delegating to MailRepositoryModule.fileConvertRepository. The
 * factory stores only the module, so every get call builds through the module again.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.remote.PdfService;

public final class FileConvertRepositoryFactory implements Factory<PdfService> {

  private final MailRepositoryModule module;

  public FileConvertRepositoryFactory(MailRepositoryModule module) {
    this.module = module;
  }

  public static Factory<PdfService> create(MailRepositoryModule module) {
    return new FileConvertRepositoryFactory(module);
  }

  /**
   * Static shortcut to the same provider method; unlike get it does not check for null.
   */
  public static PdfService proxyFileConvertRepository(MailRepositoryModule instance) {
    return instance.fileConvertRepository();
  }

  @Override
  public PdfService get() {
    // Throws NullPointerException with this message when the provider yields null, as the method
    // is not Nullable.
    return Preconditions.checkNotNull(module.fileConvertRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
