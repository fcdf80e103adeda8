/*
 * Holds the CalendarByDayFragment to be injected and builds its subcomponent from the parent
 * component; seedInstance must be called before build.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.calendar.CalendarByDaySubcomponent;
import jp.selrerex.android.renew.calendar.CalendarByDaySubcomponentBuilder;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;

final class CalendarByDayFragmentBuilder extends CalendarByDaySubcomponentBuilder {
  final DaggerBusinessChatComponent component;

  private CalendarByDayFragment seedInstance;

  CalendarByDayFragmentBuilder(DaggerBusinessChatComponent component) {
    this.component = component;
  }

  @Override
  public void seedInstance(CalendarByDayFragment instance) {
    // Rejects null with a NullPointerException, so the field stays null only until the first
    // successful call.
    this.seedInstance = Preconditions.checkNotNull(instance);
  }

  @Override
  public CalendarByDaySubcomponent build() {
    // Build fails, naming the fragment class, until a fragment has been seeded.
    if (seedInstance == null) {
      throw new IllegalStateException(CalendarByDayFragment.class.getCanonicalName() + " must be set");
    }
    return new CalendarByDayComponentImpl(component, this);
  }
}
