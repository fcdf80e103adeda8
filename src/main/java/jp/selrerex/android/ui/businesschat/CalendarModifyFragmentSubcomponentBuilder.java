/*
 * Builder for the calendar-modify fragment graph. A fragment is seeded first; build then checks
 * the seed and creates a CalendarModifyFragmentSubcomponent bound to the parent component. Calling
 * build before seedInstance fails with an IllegalStateException.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.calendar.CalendarModifySubcomponent;
import jp.selrerex.android.renew.calendar.CalendarModifySubcomponentBuilder;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment;

final class CalendarModifyFragmentSubcomponentBuilder extends CalendarModifySubcomponentBuilder {
  private final DaggerBusinessChatComponent component;

  /**
   * Null until seedInstance is called; build only checks that it has been set.
   */
  private CalendarModifyFragment seedInstance;

  CalendarModifyFragmentSubcomponentBuilder(DaggerBusinessChatComponent component) {
    this.component = component;
  }

  @Override
  public CalendarModifySubcomponent build() {
    if (seedInstance == null) {
      throw new IllegalStateException(CalendarModifyFragment.class.getCanonicalName() + " must be set");
    }
    // Passes itself along with the parent, and a new subcomponent is created on every build call.
    return new CalendarModifyFragmentSubcomponent(component, this);
  }

  @Override
  public void seedInstance(CalendarModifyFragment instance) {
    // A null fragment throws a NullPointerException here, so the field either holds a non-null
    // fragment or stays unset.
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
