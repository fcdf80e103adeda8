/*
 * Builds the CalendarActivity subcomponent for one activity under the shared
 * DaggerBusinessChatComponent. seedInstance must be given a non-null activity before build is
 * called.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.calendar.CalendarActivitySubcomponent;
import jp.selrerex.android.renew.calendar.CalendarActivitySubcomponentBuilder;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;

final class CalendarActivitySubcomponentBuilderImpl extends CalendarActivitySubcomponentBuilder {
  final DaggerBusinessChatComponent component;

  CalendarActivitySubcomponentBuilderImpl(DaggerBusinessChatComponent component){
    this.component = component;
  }

  /**
   * Held until build, which passes the whole builder on together with the parent component.
   */
  private CalendarActivity seedInstance;

  @Override
  public CalendarActivitySubcomponent build() {
    // Calling build before seedInstance fails here with IllegalStateException instead of creating
    // a subcomponent with no activity.
    if (seedInstance == null) {
      throw new IllegalStateException(CalendarActivity.class.getCanonicalName() + " must be set");
    }
    return new CalendarActivitySubcomponentImpl(component, this);
  }

  @Override
  public void seedInstance(CalendarActivity instance) {
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
