/*
 * Exposes CardRepositoryModule.provideDetailCardRepository through a Factory whose get() checks
 * the result for null. The module creates a new object on every call, so each get() returns a new
 * repository. The proxy calls the module method directly, with no null check.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.repository.CardDetailRepository;

public final class DetailCardRepositoryFactory implements Factory<CardDetailRepository> {
  private final CardRepositoryModule module;

  public DetailCardRepositoryFactory(CardRepositoryModule module) {
    this.module = module;
  }

  @Override
  public CardDetailRepository get() {
    return Preconditions.checkNotNull(
        module.provideDetailCardRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CardDetailRepository> create(CardRepositoryModule module) {
    return new DetailCardRepositoryFactory(module);
  }

  public static CardDetailRepository proxyProvideDetailCardRepository(
      CardRepositoryModule instance) {
    return instance.provideDetailCardRepository();
  }
}
