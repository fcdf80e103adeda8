/*
 * Takes the CalendarByMonthItemFragment to be injected and, once it is set, builds a
 * CalendarByMonthItemSubcomponentImpl bound to the shared AppComponentImpl.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.calendar.CalendarByMonthItemSubcomponent;
import jp.selrerex.android.renew.calendar.CalendarByMonthItemSubcomponentBuilder;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.CalendarByMonthItemFragment;

final class CalendarByMonthItemFragmentSubcomponentBuilder
    extends CalendarByMonthItemSubcomponentBuilder {
  final AppComponentImpl appComponentImpl;

  private CalendarByMonthItemFragment seedInstance;

  CalendarByMonthItemFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public void seedInstance(CalendarByMonthItemFragment instance) {
    // checkNotNull throws NullPointerException immediately for a null fragment, so the seed field
    // never receives null from this call.
    this.seedInstance = Preconditions.checkNotNull(instance);
  }

  @Override
  public CalendarByMonthItemSubcomponent build() {
    // Calling build without a prior seedInstance throws IllegalStateException here, naming
    // CalendarByMonthItemFragment's canonical class.
    if (seedInstance == null) {
      throw new IllegalStateException(
          CalendarByMonthItemFragment.class.getCanonicalName() + " must be set");
    }
    return new CalendarByMonthItemSubcomponentImpl(appComponentImpl, this);
  }
}
