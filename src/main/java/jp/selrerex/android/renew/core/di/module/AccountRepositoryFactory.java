/*
 * Dagger factory that hands out an AccountRepository from the stored AppModule. Each get() call
 * asks the module again and caches nothing.
 */
package jp.selrerex.android.renew.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.core.domain.repository.account.AccountRepository;

public final class AccountRepositoryFactory implements Factory<AccountRepository> {
  private final AppModule module;

  public AccountRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AccountRepository get() {
    // Throws NullPointerException with this message if the module returns null, because the
    // binding is not declared nullable.
    return Preconditions.checkNotNull(module.provideAccountRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountRepository> create(AppModule module) {
    return new AccountRepositoryFactory(module);
  }

  /**
   * Calls the module directly and skips the null check that get() applies.
   */
  public static AccountRepository proxyProvideAccountRepository(AppModule instance) {
    return instance.provideAccountRepository();
  }
}
