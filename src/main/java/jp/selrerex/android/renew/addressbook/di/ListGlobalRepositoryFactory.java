/*
 * Supplies GlobalAddressRepository instances by calling ListGlobalRepositoryModule's
 * provideListGlobalRepository on every get. Because that module method builds a new object each
 * call, each get returns a fresh repository. The static proxy makes the same call without the null
 * check.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.repository.GlobalAddressRepository;

public final class ListGlobalRepositoryFactory implements Factory<GlobalAddressRepository> {
  private final ListGlobalRepositoryModule module;

  public ListGlobalRepositoryFactory(ListGlobalRepositoryModule module) {
    this.module = module;
  }

  @Override
  public GlobalAddressRepository get() {
    // A null from the module throws a NullPointerException with this message rather than reaching
    // the caller.
    return Preconditions.checkNotNull(
        module.provideListGlobalRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GlobalAddressRepository> create(ListGlobalRepositoryModule module) {
    return new ListGlobalRepositoryFactory(module);
  }

  public static GlobalAddressRepository proxyProvideListGlobalRepository(
    ListGlobalRepositoryModule instance) {
    return instance.provideListGlobalRepository();
  }
}
