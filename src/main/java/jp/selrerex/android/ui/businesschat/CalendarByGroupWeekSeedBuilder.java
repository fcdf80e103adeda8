/*
 * Collects the CalendarByGroupWeekFragment that a subcomponent will be built for. seedInstance
 * stores it and rejects null, and build then creates a CalendarByGroupWeekFragmentInjector from
 * the parent component and this builder.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.calendar.CalendarByGroupWeekSubcomponent;
import jp.selrerex.android.renew.calendar.CalendarByGroupWeekSubcomponentBuilder;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment;

final class CalendarByGroupWeekSeedBuilder extends CalendarByGroupWeekSubcomponentBuilder {
  private final DaggerBusinessChatComponent component;

  private CalendarByGroupWeekFragment seedInstance;

  CalendarByGroupWeekSeedBuilder(DaggerBusinessChatComponent component) {

    this.component = component;
  }

  @Override
  public CalendarByGroupWeekSubcomponent build() {
    // Calling build before seedInstance fails with an IllegalStateException that names the
    // fragment class.
    if (seedInstance == null) {
      throw new IllegalStateException(CalendarByGroupWeekFragment.class.getCanonicalName() + " must be set");
    }
    return new CalendarByGroupWeekFragmentInjector(component, this);
  }

  @Override
  public void seedInstance(CalendarByGroupWeekFragment instance) {
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
