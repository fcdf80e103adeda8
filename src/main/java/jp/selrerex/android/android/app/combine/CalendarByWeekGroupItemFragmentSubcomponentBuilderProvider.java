package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.calendar.CalendarByWeekGroupItemSubcomponentBuilder;

/**
 * Each get() creates a fresh CalendarByWeekGroupItemSubcomponentBuilder that holds the app
 * component passed to this provider's constructor.
 */
class CalendarByWeekGroupItemFragmentSubcomponentBuilderProvider
    implements Provider<CalendarByWeekGroupItemSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  CalendarByWeekGroupItemFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public CalendarByWeekGroupItemSubcomponentBuilder get() {
    return new jp.selrerex.android.android.app.combine.CalendarByWeekGroupItemSubcomponentBuilder(appComponent);
  }
}
