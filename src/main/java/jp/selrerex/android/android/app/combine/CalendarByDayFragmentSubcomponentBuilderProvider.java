/*
 * Each get() returns a new CalendarByDayFragmentSubcomponentBuilder typed as
 * CalendarByDaySubcomponentBuilder, handing it the app component this provider received when it
 * was constructed.
 */
package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.calendar.CalendarByDaySubcomponentBuilder;

class CalendarByDayFragmentSubcomponentBuilderProvider
    implements Provider<CalendarByDaySubcomponentBuilder> {
  final AppComponentImpl appComponent;

  CalendarByDayFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public CalendarByDaySubcomponentBuilder get() {
    return new CalendarByDayFragmentSubcomponentBuilder(appComponent);
  }
}
