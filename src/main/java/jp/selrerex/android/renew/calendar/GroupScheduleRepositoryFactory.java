/*
 * Supplies the GroupListDataSource from CalendarRepositoryModule by calling
 * provideGroupScheduleRepository on every get(), caching nothing. The shown module method returns
 * a new GroupListRepository per call.
 */
package jp.selrerex.android.renew.calendar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.domain.repository.GroupListDataSource;

public final class GroupScheduleRepositoryFactory
    implements Factory<GroupListDataSource> {
  private final CalendarRepositoryModule module;

  public GroupScheduleRepositoryFactory(CalendarRepositoryModule module) {
    this.module = module;
  }

  public static Factory<GroupListDataSource> create(
      CalendarRepositoryModule module) {
    return new GroupScheduleRepositoryFactory(module);
  }

  public static GroupListDataSource proxyProvideGroupScheduleRepository(
      CalendarRepositoryModule instance) {
    return instance.provideGroupScheduleRepository();
  }

  @Override
  public GroupListDataSource get() {
    // If the module returns null, this throws a NullPointerException with the message below,
    // because the provides method is not marked @Nullable.
    return Preconditions.checkNotNull(module.provideGroupScheduleRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
