/*
 * Stores the month-grid fragment to be injected and, on build, passes itself with the parent
 * component to a new CalendarByMonthFragmentInjector.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.calendar.CalendarByMonthSubcomponent;
import jp.selrerex.android.renew.calendar.CalendarByMonthSubcomponentBuilder;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.CalendarByMonthFragment;

final class CalendarByMonthFragmentSubcomponentBuilder extends CalendarByMonthSubcomponentBuilder {
  final DaggerBusinessChatComponent component;

  private CalendarByMonthFragment seedInstance;

  CalendarByMonthFragmentSubcomponentBuilder(DaggerBusinessChatComponent component) {
    this.component = component;
  }

  @Override
  public void seedInstance(CalendarByMonthFragment instance) {
    // checkNotNull rejects null immediately, so seedInstance stays null only if this method was
    // never called.
    this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
  }

  @Override
  public CalendarByMonthSubcomponent build() {
    // Building without a seed throws IllegalStateException naming the fragment's canonical class.
    if (seedInstance == null) {
      throw new IllegalStateException(CalendarByMonthFragment.class
                .getCanonicalName() + " must be set");
    }
    return new CalendarByMonthFragmentInjector(component, this);
  }
}
