/*
 * Each get() returns a new CalendarItemDetailFragmentSubcomponentBuilder as a
 * CalendarItemDetailSubcomponentBuilder, built around the app component handed to this provider's
 * constructor. No instance is kept between calls.
 */
package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.calendar.CalendarItemDetailSubcomponentBuilder;

class CalendarItemDetailFragmentSubcomponentBuilderProvider
    implements Provider<CalendarItemDetailSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  CalendarItemDetailFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public CalendarItemDetailSubcomponentBuilder get() {
    return new CalendarItemDetailFragmentSubcomponentBuilder(appComponent);
  }
}
