/*
 * Provides CalendarByGroupWeekSubcomponentBuilder values by creating a new
 * CalendarByGroupWeekFragmentSubcomponentBuilder on each get(). Every instance is wired to the
 * single app component kept in this provider.
 */
package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.calendar.CalendarByGroupWeekSubcomponentBuilder;

class CalendarByGroupWeekFragmentSubcomponentBuilderProvider
    implements Provider<CalendarByGroupWeekSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  CalendarByGroupWeekFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public CalendarByGroupWeekSubcomponentBuilder get() {
    return new CalendarByGroupWeekFragmentSubcomponentBuilder(appComponent);
  }
}
