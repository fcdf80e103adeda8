/*
 * Supplies FileEditService to Dagger by delegating to MailRepositoryModule.fileEditRespository.
 * Nothing is cached, so each get call invokes the module method once more.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.remote.FileEditService;

public final class FileEditRepositoryFactory implements Factory<FileEditService> {

  private final MailRepositoryModule module;

  public FileEditRepositoryFactory(MailRepositoryModule module) {
    this.module = module;
  }

  public static Factory<FileEditService> create(MailRepositoryModule module) {
    return new FileEditRepositoryFactory(module);
  }

  /**
   * Static route to the provider method, named after it as spelled in the module, with no null
   * check.
   */
  public static FileEditService proxyFileEditRespository(MailRepositoryModule instance) {
    return instance.fileEditRespository();
  }

  @Override
  public FileEditService get() {
    // A null result raises NullPointerException here because the provider is not declared
    // Nullable.
    return Preconditions.checkNotNull(module.fileEditRespository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
