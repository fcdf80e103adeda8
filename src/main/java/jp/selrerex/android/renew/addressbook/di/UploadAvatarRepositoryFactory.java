/*
 * Makes NetworkModule.provideUploadAvatarRepository available as a Factory. Each get() builds a
 * new AddressAvatarRepository through the module, which also builds new Retrofit services on each
 * call. A null result throws. The proxy calls the module directly and does no check.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.repository.AvatarRepository;

public final class UploadAvatarRepositoryFactory implements Factory<AvatarRepository> {
  private final NetworkModule module;

  public UploadAvatarRepositoryFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public AvatarRepository get() {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideUploadAvatarRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AvatarRepository> create(NetworkModule module) {
    return new UploadAvatarRepositoryFactory(module);
  }

  public static AvatarRepository proxyProvideUploadAvatarRepository(NetworkModule instance) {
    return instance.provideUploadAvatarRepository();
  }
}
