/*
 * Records the CalendarByWeekGroupItemFragment to be served and then creates a
 * CalendarByWeekGroupItemSubcomponentImpl bound to the parent AppComponentImpl, so seedInstance
 * must be called before build.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.calendar.CalendarByWeekGroupItemSubcomponent;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByWeekGroupItemFragment;

final class CalendarByWeekGroupItemSubcomponentBuilder extends jp.selrerex.android.renew.calendar.CalendarByWeekGroupItemSubcomponentBuilder {
  final AppComponentImpl appComponentImpl;

  /**
   * Stays null until seedInstance is called, and build checks it for that reason.
   */
  private CalendarByWeekGroupItemFragment seedInstance;

  CalendarByWeekGroupItemSubcomponentBuilder(AppComponentImpl appComponentImpl) {
    this.appComponentImpl = appComponentImpl;

  }

  @Override
  public void seedInstance(CalendarByWeekGroupItemFragment instance) {
    // A null argument fails here with a NullPointerException, so a later build never sees a null
    // seed set on purpose.
    this.seedInstance = Preconditions.checkNotNull(instance);
  }

  @Override
  public CalendarByWeekGroupItemSubcomponent build() {
    // Calling build without a prior seedInstance throws IllegalStateException naming the fragment
    // class.
    if(seedInstance == null) {
      throw new IllegalStateException(CalendarByWeekGroupItemFragment.class.getCanonicalName() + " must be set");
    }
    // Each call returns a new subcomponent, so two builds from one builder give two separate
    // instances sharing one parent.
    return new CalendarByWeekGroupItemSubcomponentImpl(appComponentImpl, this);
  }
}
