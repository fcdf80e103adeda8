/*
 * Each get() constructs a new CalendarByMonthFragmentSubcomponentBuilder, exposed as
 * CalendarByMonthSubcomponentBuilder, and passes it the app component stored at construction, so
 * builders are never reused.
 */
package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.calendar.CalendarByMonthSubcomponentBuilder;

class CalendarByMonthFragmentSubcomponentBuilderProvider
    implements Provider<CalendarByMonthSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  CalendarByMonthFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public CalendarByMonthSubcomponentBuilder get() {
    return new CalendarByMonthFragmentSubcomponentBuilder(appComponent);
  }
}
