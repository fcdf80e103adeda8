/*
 * Supplies AddressListRepository instances for dependency injection by calling
 * provideListAddressRepository on the given module on every get, so any caching is up to the
 * module. get throws when the module returns null, while the static proxy method returns the
 * result unchecked.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.repository.AddressListRepository;

public final class AddressListRepositoryFactory implements Factory<AddressListRepository> {
  private final AddressRepositoryModule module;

  public AddressListRepositoryFactory(AddressRepositoryModule module) {
    this.module = module;
  }

  @Override
  public AddressListRepository get() {
    return Preconditions.checkNotNull(
        module.provideListAddressRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddressListRepository> create(AddressRepositoryModule module) {
    return new AddressListRepositoryFactory(module);
  }

  public static AddressListRepository proxyProvideListAddressRepository(
      AddressRepositoryModule instance) {
    return instance.provideListAddressRepository();
  }
}
