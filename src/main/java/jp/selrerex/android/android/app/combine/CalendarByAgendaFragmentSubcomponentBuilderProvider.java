/*
 * Supplies CalendarByAgendaSubcomponentBuilder instances: each get() constructs a new
 * CalendarByAgendaFragmentSubcomponentBuilder around the stored app component, so two calls never
 * return the same builder.
 */
package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.calendar.CalendarByAgendaSubcomponentBuilder;

class CalendarByAgendaFragmentSubcomponentBuilderProvider
    implements Provider<CalendarByAgendaSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  CalendarByAgendaFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public CalendarByAgendaSubcomponentBuilder get() {
    return new CalendarByAgendaFragmentSubcomponentBuilder(appComponent);
  }
}
