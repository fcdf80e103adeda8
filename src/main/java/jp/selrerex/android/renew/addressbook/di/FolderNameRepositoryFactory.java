/*
 * Provides FolderRepository through a Factory backed by AddressRepositoryModule. get() calls
 * provideFolderNameRepository each time and rejects null with a NullPointerException. The static
 * proxy calls the same method and returns its result unchecked.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.repository.FolderRepository;

public final class FolderNameRepositoryFactory implements Factory<FolderRepository> {
  private final AddressRepositoryModule module;

  public FolderNameRepositoryFactory(AddressRepositoryModule module) {
    this.module = module;
  }

  @Override
  public FolderRepository get() {
    // The module builds a new repository on each call, so every get() returns a separate instance.
    return Preconditions.checkNotNull(
        module.provideFolderNameRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FolderRepository> create(AddressRepositoryModule module) {
    return new FolderNameRepositoryFactory(module);
  }

  public static FolderRepository proxyProvideFolderNameRepository(AddressRepositoryModule instance) {
    return instance.provideFolderNameRepository();
  }
}
