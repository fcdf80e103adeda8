/*
 * Turns AddressRepositoryModule.provideImportAddressRepository into a Factory for
 * ImportRepository. Each get() runs the module method, which returns a new
 * AddressImportRepository, and null is rejected. The proxy takes the module path without the null
 * check.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.repository.ImportRepository;

public final class ImportAddressRepositoryFactory implements Factory<ImportRepository> {
  private final AddressRepositoryModule module;

  public ImportAddressRepositoryFactory(AddressRepositoryModule module) {
    this.module = module;
  }

  @Override
  public ImportRepository get() {
    // Throws NullPointerException with the given message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideImportAddressRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImportRepository> create(AddressRepositoryModule module) {
    return new ImportAddressRepositoryFactory(module);
  }

  public static ImportRepository proxyProvideImportAddressRepository(
      AddressRepositoryModule instance) {
    return instance.provideImportAddressRepository();
  }
}
