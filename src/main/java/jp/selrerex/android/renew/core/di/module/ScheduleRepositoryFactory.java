/*
 * Dagger factory that hands out a ScheduleRepository by calling
 * AppModule.provideScheduleRepository on each get(). The module returns a new
 * ScheduleRepositoryImpl each time.
 */
package jp.selrerex.android.renew.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.core.repository.schedule.ScheduleRepository;

public final class ScheduleRepositoryFactory implements Factory<ScheduleRepository> {
  private final AppModule module;

  public ScheduleRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ScheduleRepository get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideScheduleRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScheduleRepository> create(AppModule module) {
    return new ScheduleRepositoryFactory(module);
  }

  /**
   * Calls the module directly and skips the null check.
   */
  public static ScheduleRepository proxyProvideScheduleRepository(AppModule instance) {
    return instance.provideScheduleRepository();
  }
}
