/*
 * Hands Dagger the ContactMenuDataSource from CalendarRepositoryModule by calling
 * provideCalendarGetContactMenuRepository on each get(), so nothing is cached. The shown module
 * method returns a new ContactMenuRepository every time.
 */
package jp.selrerex.android.renew.calendar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.domain.repository.ContactMenuDataSource;

public final class CalendarGetContactMenuRepositoryFactory
    implements Factory<ContactMenuDataSource> {
  private final CalendarRepositoryModule module;

  public CalendarGetContactMenuRepositoryFactory(CalendarRepositoryModule module) {
    this.module = module;
  }

  public static Factory<ContactMenuDataSource> create(
      CalendarRepositoryModule module) {
    return new CalendarGetContactMenuRepositoryFactory(module);
  }

  public static ContactMenuDataSource proxyProvideCalendarGetContactMenuRepository(
      CalendarRepositoryModule instance) {
    return instance.provideCalendarGetContactMenuRepository();
  }

  @Override
  public ContactMenuDataSource get() {
    // A null return raises a NullPointerException with this message, since the provides method is
    // not declared @Nullable.
    return Preconditions.checkNotNull(module.provideCalendarGetContactMenuRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
