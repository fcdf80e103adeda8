/*
 * Each get() creates a fresh CalendarModifyFragmentSubcomponentBuilder, typed as
 * CalendarModifySubcomponentBuilder, passing along the app component stored when this provider was
 * constructed.
 */
package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.calendar.CalendarModifySubcomponentBuilder;

class CalendarModifyFragmentSubcomponentBuilderProvider
    implements Provider<CalendarModifySubcomponentBuilder> {
  final AppComponentImpl appComponent;

  CalendarModifyFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public CalendarModifySubcomponentBuilder get() {
    return new CalendarModifyFragmentSubcomponentBuilder(appComponent);
  }
}
