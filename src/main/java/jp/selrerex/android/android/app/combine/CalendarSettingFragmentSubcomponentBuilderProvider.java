/*
 * Supplies CalendarSettingSubcomponentBuilder values by constructing a new
 * CalendarSettingFragmentSubcomponentBuilder on every get(). Each one receives the same app
 * component this provider holds.
 */
package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.calendar.CalendarSettingSubcomponentBuilder;

class CalendarSettingFragmentSubcomponentBuilderProvider
    implements Provider<CalendarSettingSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  CalendarSettingFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public CalendarSettingSubcomponentBuilder get() {
    return new CalendarSettingFragmentSubcomponentBuilder(appComponent);
  }
}
