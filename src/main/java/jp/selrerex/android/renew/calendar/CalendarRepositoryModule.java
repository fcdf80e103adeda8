/*
 * Binds four repository interfaces to concrete classes, each created with its no-argument
 * constructor. No method carries a scope, so every request gets a new object. The four Factory
 * classes in this package each wrap one of these methods, and their get() adds a null check on the
 * result.
 */
package jp.selrerex.android.renew.calendar;

import dagger.Module;
import dagger.Provides;

import jp.selrerex.android.renew.core.mailservice.WebLinkGateway;
import jp.selrerex.android.renew.core.repository.WebLinkRepository;
import jp.selrerex.android.renew.data.remote.CalendarRepository;
import jp.selrerex.android.renew.data.remote.ContactMenuRepository;
import jp.selrerex.android.renew.data.remote.GroupListRepository;
import jp.selrerex.android.renew.domain.repository.CalendarDataSource;
import jp.selrerex.android.renew.domain.repository.ContactMenuDataSource;
import jp.selrerex.android.renew.domain.repository.GroupListDataSource;

@Module
public class CalendarRepositoryModule {

  @Provides
  CalendarDataSource provideCalendarRepository() {
    return new CalendarRepository();
  }

  @Provides
  GroupListDataSource provideGroupScheduleRepository() {
    return new GroupListRepository();
  }

  @Provides
  ContactMenuDataSource provideCalendarGetContactMenuRepository() {
    return new ContactMenuRepository();
  }

  @Provides
  WebLinkRepository provideCalendarActionLinkRepository() {
    return new WebLinkGateway();
  }

}
