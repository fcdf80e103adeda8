/*
 * Turns AddressRepositoryModule.provideEditAddressRepository into a Factory. get() calls the
 * module on each request and throws with a clear message if the result is null. The static proxy
 * returns the module's result directly and skips that check.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.repository.AddressEditRepository;

public final class EditAddressRepositoryFactory implements Factory<AddressEditRepository> {
  private final AddressRepositoryModule module;

  public EditAddressRepositoryFactory(AddressRepositoryModule module) {
    this.module = module;
  }

  @Override
  public AddressEditRepository get() {
    // Each call gets a new AddressEditRepository, because the module method creates one every time
    // and nothing here caches it.
    return Preconditions.checkNotNull(
        module.provideEditAddressRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddressEditRepository> create(AddressRepositoryModule module) {
    return new EditAddressRepositoryFactory(module);
  }

  public static AddressEditRepository proxyProvideEditAddressRepository(
      AddressRepositoryModule instance) {
    return instance.provideEditAddressRepository();
  }
}
