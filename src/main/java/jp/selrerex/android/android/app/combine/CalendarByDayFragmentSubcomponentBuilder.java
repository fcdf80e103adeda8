/*
 * Collects the CalendarByDayFragment to inject and, on build, creates the day subcomponent bound
 * to the parent component; building before a fragment is seeded fails.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.calendar.CalendarByDaySubcomponent;
import jp.selrerex.android.renew.calendar.CalendarByDaySubcomponentBuilder;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;

final class CalendarByDayFragmentSubcomponentBuilder extends
    CalendarByDaySubcomponentBuilder {
  final AppComponentImpl appComponentImpl;

  private CalendarByDayFragment seedInstance;

  CalendarByDayFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public CalendarByDaySubcomponent build() {
    // Guards the required seed: build throws IllegalStateException naming the fragment class when
    // seedInstance was never set.
    if (seedInstance == null) {
      throw new IllegalStateException(CalendarByDayFragment.class.getCanonicalName() + " must be set");
    }
    return new CalendarByDayFragmentSubcomponentImpl(appComponentImpl, this);
  }

  @Override
  public void seedInstance(CalendarByDayFragment instance) {
    // A null instance is rejected here with a NullPointerException, so the field is either unset
    // or non-null.
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
