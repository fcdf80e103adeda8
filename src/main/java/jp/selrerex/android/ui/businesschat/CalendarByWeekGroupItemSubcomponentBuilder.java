/*
 * Collects the CalendarByWeekGroupItemFragment to inject and builds a
 * CalendarByWeekGroupItemSubcomponentImpl bound to the parent component; seedInstance must be
 * called with a non-null fragment before build.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.calendar.CalendarByWeekGroupItemSubcomponent;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByWeekGroupItemFragment;

final class CalendarByWeekGroupItemSubcomponentBuilder extends jp.selrerex.android.renew.calendar.CalendarByWeekGroupItemSubcomponentBuilder {
  private CalendarByWeekGroupItemFragment seedInstance;
  private final DaggerBusinessChatComponent component;

  CalendarByWeekGroupItemSubcomponentBuilder(DaggerBusinessChatComponent component) {
    this.component = component;
  }

  @Override
  public CalendarByWeekGroupItemSubcomponent build() {
    // build refuses to run without a seed, throwing IllegalStateException naming the fragment
    // class.
    if (seedInstance == null) {
      throw new IllegalStateException(CalendarByWeekGroupItemFragment.class.getCanonicalName() + " must be set");
    }
    return new CalendarByWeekGroupItemSubcomponentImpl(component, this);
  }

  @Override
  public void seedInstance(CalendarByWeekGroupItemFragment instance) {
    // A null fragment throws NullPointerException; calling again replaces the earlier seed.
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
