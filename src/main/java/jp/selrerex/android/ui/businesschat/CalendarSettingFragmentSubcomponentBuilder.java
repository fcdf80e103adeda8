/*
 * Builder for the calendar-setting fragment graph, with the same seed-then-build order. build
 * throws an IllegalStateException naming CalendarSettingFragment if no fragment was seeded.
 * Otherwise it returns a new CalendarSettingMembersInjector tied to the parent component.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.calendar.CalendarSettingSubcomponent;
import jp.selrerex.android.renew.calendar.CalendarSettingSubcomponentBuilder;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragment;

final class CalendarSettingFragmentSubcomponentBuilder extends CalendarSettingSubcomponentBuilder {
  private final DaggerBusinessChatComponent component;

  private CalendarSettingFragment seedInstance;

  CalendarSettingFragmentSubcomponentBuilder(DaggerBusinessChatComponent component) {
    this.component = component;
  }

  @Override
  public CalendarSettingSubcomponent build() {
    if (seedInstance == null) {
      throw new IllegalStateException(CalendarSettingFragment.class.getCanonicalName() + " must be set");
    }
    // The declared return type means CalendarSettingMembersInjector is a
    // CalendarSettingSubcomponent. It receives this builder along with the parent.
    return new CalendarSettingMembersInjector(component, this);
  }

  @Override
  public void seedInstance(CalendarSettingFragment instance) {
    // Null is rejected with a NullPointerException, so a later build fails only when seedInstance
    // was never called.
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
