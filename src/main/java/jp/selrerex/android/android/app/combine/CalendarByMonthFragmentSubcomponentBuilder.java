/*
 * Takes the CalendarByMonthFragment to be injected and, once it is set, builds a
 * CalendarByMonthFragmentSubcomponentImpl bound to the shared AppComponentImpl. seedInstance has
 * to come before build.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.calendar.CalendarByMonthSubcomponent;
import jp.selrerex.android.renew.calendar.CalendarByMonthSubcomponentBuilder;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.CalendarByMonthFragment;

final class CalendarByMonthFragmentSubcomponentBuilder extends CalendarByMonthSubcomponentBuilder {
  final AppComponentImpl appComponentImpl;

  private CalendarByMonthFragment seedInstance;

  CalendarByMonthFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public void seedInstance(CalendarByMonthFragment instance) {
    // checkNotNull throws NullPointerException right away for a null fragment, so a null is never
    // stored as the seed.
    this.seedInstance = Preconditions.checkNotNull(instance);
  }

  @Override
  public CalendarByMonthSubcomponent build() {
    // Catches build being called before seedInstance and throws IllegalStateException naming
    // CalendarByMonthFragment's canonical class.
    if (seedInstance == null) {
      throw new IllegalStateException(
          CalendarByMonthFragment.class.getCanonicalName() + " must be set");
    }
    return new CalendarByMonthFragmentSubcomponentImpl(appComponentImpl, this);
  }
}
