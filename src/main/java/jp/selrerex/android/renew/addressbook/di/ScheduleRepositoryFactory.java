/*
 * Wraps CardRepositoryModule.providScheduleRepository as a Factory for ServiceRepository. get()
 * calls the module every time and rejects null. The module returns a new ScheduleRepository on
 * each call. The proxy uses the same method without a null check.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.repository.ServiceRepository;

public final class ScheduleRepositoryFactory implements Factory<ServiceRepository> {
  private final CardRepositoryModule module;

  public ScheduleRepositoryFactory(CardRepositoryModule module) {
    this.module = module;
  }

  @Override
  public ServiceRepository get() {
    // The misspelled method name must match the module method exactly.
    return Preconditions.checkNotNull(
        module.providScheduleRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ServiceRepository> create(CardRepositoryModule module) {
    return new ScheduleRepositoryFactory(module);
  }

  public static ServiceRepository proxyProvidScheduleRepository(CardRepositoryModule instance) {
    return instance.providScheduleRepository();
  }
}
