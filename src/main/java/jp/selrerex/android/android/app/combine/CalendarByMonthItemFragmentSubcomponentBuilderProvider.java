/*
 * Provides CalendarByMonthItemSubcomponentBuilder values: each get() creates a new
 * CalendarByMonthItemFragmentSubcomponentBuilder around the app component this provider stores,
 * with no caching between calls.
 */
package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.calendar.CalendarByMonthItemSubcomponentBuilder;

class CalendarByMonthItemFragmentSubcomponentBuilderProvider
    implements Provider<CalendarByMonthItemSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  CalendarByMonthItemFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public CalendarByMonthItemSubcomponentBuilder get() {
    return new CalendarByMonthItemFragmentSubcomponentBuilder(appComponent);
  }
}
