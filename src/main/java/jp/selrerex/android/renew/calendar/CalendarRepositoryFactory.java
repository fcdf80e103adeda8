/*
 * Supplies the CalendarDataSource from CalendarRepositoryModule, calling provideCalendarRepository
 * on every get() without caching. The shown module method returns a new CalendarRepository each
 * time.
 */
package jp.selrerex.android.renew.calendar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.domain.repository.CalendarDataSource;

public final class CalendarRepositoryFactory
    implements Factory<CalendarDataSource> {
  private final CalendarRepositoryModule module;

  public CalendarRepositoryFactory(CalendarRepositoryModule module) {
    this.module = module;
  }

  public static Factory<CalendarDataSource> create(
      CalendarRepositoryModule module) {
    return new CalendarRepositoryFactory(module);
  }

  public static CalendarDataSource proxyProvideCalendarRepository(
      CalendarRepositoryModule instance) {
    return instance.provideCalendarRepository();
  }

  @Override
  public CalendarDataSource get() {
    // Throws a NullPointerException with this message if the module returns null, because the
    // provides method is not marked @Nullable.
    return Preconditions.checkNotNull(module.provideCalendarRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
