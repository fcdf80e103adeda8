/*
 * Supplies CardRepository instances by calling CardRepositoryModule's provideListAddressRepository
 * on every get, with no caching between calls. create wraps a module in a new factory. The static
 * proxy makes the same module call but skips the null check.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.repository.CardRepository;

public final class ListAddressRepositoryFactory implements Factory<CardRepository> {
  private final CardRepositoryModule module;

  public ListAddressRepositoryFactory(CardRepositoryModule module) {
    this.module = module;
  }

  @Override
  public CardRepository get() {
    // If the module returns null, a NullPointerException carrying this message is thrown instead
    // of handing null to the caller.
    return Preconditions.checkNotNull(
        module.provideListAddressRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CardRepository> create(CardRepositoryModule module) {
    return new ListAddressRepositoryFactory(module);
  }

  public static CardRepository proxyProvideListAddressRepository(CardRepositoryModule instance) {
    return instance.provideListAddressRepository();
  }
}
