package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.calendar.CalendarActivitySubcomponentBuilder;

/**
 * Each get() returns a new CalendarActivitySubcomponentBuilder tied to the app component given
 * at construction.
 */
class CalendarActivitySubcomponentBuilderProvider
    implements Provider<CalendarActivitySubcomponentBuilder> {
  final AppComponentImpl appComponent;

  CalendarActivitySubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public CalendarActivitySubcomponentBuilder get() {
    return new jp.selrerex.android.android.app.combine.CalendarActivitySubcomponentBuilder(appComponent);
  }
}
