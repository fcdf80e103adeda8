/*
 * Dagger factory that hands out an AttachmentRepository by calling
 * CoreModule.provideAttachRepository on every get(). It caches nothing, so each call gets a new
 * DocumentGateway.
 */
package jp.selrerex.android.renew.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.core.repository.attachment.AttachmentRepository;

public final class AttachRepositoryFactory implements Factory<AttachmentRepository> {
  private final CoreModule module;

  public AttachRepositoryFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public AttachmentRepository get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideAttachRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AttachmentRepository> create(CoreModule module) {
    return new AttachRepositoryFactory(module);
  }

  /**
   * Calls the module directly without the null check done in get().
   */
  public static AttachmentRepository proxyProvideAttachRepository(CoreModule instance) {
    return instance.provideAttachRepository();
  }
}
