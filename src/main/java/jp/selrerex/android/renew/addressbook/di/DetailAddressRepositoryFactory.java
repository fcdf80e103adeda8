/*
 * Wraps AddressRepositoryModule.provideDetailAddressRepository as a Factory. get() calls the
 * module each time and fails fast on null. create() builds the factory for a given module. The
 * static proxy calls the same module method directly and skips the null check.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.repository.AddressDetailRepository;

public final class DetailAddressRepositoryFactory implements Factory<AddressDetailRepository> {
  private final AddressRepositoryModule module;

  public DetailAddressRepositoryFactory(AddressRepositoryModule module) {
    this.module = module;
  }

  @Override
  public AddressDetailRepository get() {
    return Preconditions.checkNotNull(
        module.provideDetailAddressRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddressDetailRepository> create(AddressRepositoryModule module) {
    return new DetailAddressRepositoryFactory(module);
  }

  public static AddressDetailRepository proxyProvideDetailAddressRepository(
      AddressRepositoryModule instance) {
    // Unlike get(), this path passes the module's result through without any null check.
    return instance.provideDetailAddressRepository();
  }
}
