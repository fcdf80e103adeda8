/*
 * Exposes AddressRepositoryModule.provideMyAddressRepository as a Factory. get() calls the module
 * on each request and throws on null. The module builds a new object per call, so instances are
 * not shared. The static proxy returns the module's result with no check.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.repository.MyAddressRepository;

public final class MyAddressRepositoryFactory implements Factory<MyAddressRepository> {
  private final AddressRepositoryModule module;

  public MyAddressRepositoryFactory(AddressRepositoryModule module) {
    this.module = module;
  }

  @Override
  public MyAddressRepository get() {
    return Preconditions.checkNotNull(
        module.provideMyAddressRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyAddressRepository> create(AddressRepositoryModule module) {
    return new MyAddressRepositoryFactory(module);
  }

  /**
   * Calls the module directly, so a null result is not caught here.
   */
  public static MyAddressRepository proxyProvideMyAddressRepository(
      AddressRepositoryModule instance) {
    return instance.provideMyAddressRepository();
  }
}
