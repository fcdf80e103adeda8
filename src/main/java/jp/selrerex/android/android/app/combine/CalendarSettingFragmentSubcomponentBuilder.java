/*
 * Builds the calendar-setting fragment's injection subcomponent. A caller first passes the
 * fragment to seedInstance, which rejects null, then calls build, which creates a
 * CalendarSettingFragmentSubcomponentImpl over the shared app component.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.calendar.CalendarSettingSubcomponent;
import jp.selrerex.android.renew.calendar.CalendarSettingSubcomponentBuilder;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragment;

final class CalendarSettingFragmentSubcomponentBuilder extends CalendarSettingSubcomponentBuilder {
  final AppComponentImpl appComponent;

  private CalendarSettingFragment seedInstance;

  CalendarSettingFragmentSubcomponentBuilder(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public CalendarSettingSubcomponent build() {
    // Calling build before seedInstance fails here instead of producing a subcomponent with no
    // fragment behind it.
    if (seedInstance == null) {
      throw new IllegalStateException(CalendarSettingFragment.class.getCanonicalName() + " must be set");
    }
    return new CalendarSettingFragmentSubcomponentImpl(appComponent, this);
  }

  @Override
  public void seedInstance(CalendarSettingFragment instance) {
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
