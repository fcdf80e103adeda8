package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.calendar.CalendarGroupListSubcomponentBuilder;

/**
 * Each get() creates a new CalendarGroupListSubcomponentBuilder that wraps the app
 * component given at construction.
 */
class CalendarGroupListFragmentSubcomponentBuilderProvider
    implements Provider<CalendarGroupListSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  CalendarGroupListFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public CalendarGroupListSubcomponentBuilder get() {
    return new jp.selrerex.android.android.app.combine.CalendarGroupListSubcomponentBuilder(appComponent);
  }
}
