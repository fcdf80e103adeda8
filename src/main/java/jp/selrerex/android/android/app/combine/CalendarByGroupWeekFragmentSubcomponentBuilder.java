/*
 * Takes the CalendarByGroupWeekFragment to be injected and turns it into a
 * CalendarByGroupWeekFragmentSubcomponentImpl tied to the shared AppComponentImpl. seedInstance
 * must be called before build.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.calendar.CalendarByGroupWeekSubcomponent;
import jp.selrerex.android.renew.calendar.CalendarByGroupWeekSubcomponentBuilder;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment;

final class CalendarByGroupWeekFragmentSubcomponentBuilder
    extends CalendarByGroupWeekSubcomponentBuilder {
  final AppComponentImpl appComponentImpl;

  private CalendarByGroupWeekFragment seedInstance;

  CalendarByGroupWeekFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public void seedInstance(CalendarByGroupWeekFragment instance) {
    // A null fragment fails here with NullPointerException from checkNotNull, instead of showing
    // up later as the missing-seed error in build.
    this.seedInstance = Preconditions.checkNotNull(instance);
  }

  @Override
  public CalendarByGroupWeekSubcomponent build() {
    // Enforces the call order: calling build before seedInstance throws IllegalStateException
    // naming the fragment's canonical class.
    if (seedInstance == null) {
      throw new IllegalStateException(
          CalendarByGroupWeekFragment.class.getCanonicalName() + " must be set");
    }
    return new CalendarByGroupWeekFragmentSubcomponentImpl(appComponentImpl, this);
  }
}
