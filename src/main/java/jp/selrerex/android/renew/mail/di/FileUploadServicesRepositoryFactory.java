/*
 * Supplies UploadServiceProvider to Dagger by delegating to
 * MailRepositoryModule.fileUploadServicesRepository. The factory holds the module and nothing
 * else, so each get call asks it for a fresh object.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.remote.UploadServiceProvider;

public final class FileUploadServicesRepositoryFactory implements Factory<UploadServiceProvider> {
  private final MailRepositoryModule module;

  public FileUploadServicesRepositoryFactory(MailRepositoryModule module) {

    this.module = module;
  }

  public static Factory<UploadServiceProvider> create(MailRepositoryModule module) {
    return new FileUploadServicesRepositoryFactory(module);
  }

  /**
   * Static shortcut that calls the provider directly and returns its result unchecked.
   */
  public static UploadServiceProvider proxyFileUploadServicesRepository(MailRepositoryModule instance) {
    return instance.fileUploadServicesRepository();
  }

  @Override
  public UploadServiceProvider get() {
    // Throws NullPointerException with this message if the module returns null, since the provider
    // method is not marked Nullable.
    return Preconditions.checkNotNull(module.fileUploadServicesRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
