/*
 * Collects the CalendarByAgendaFragment to be injected and, once it is set, creates the
 * CalendarByAgendaFragmentInjector that injects it against the parent component, so seedInstance
 * must run before build.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.calendar.CalendarByAgendaSubcomponent;
import jp.selrerex.android.renew.calendar.CalendarByAgendaSubcomponentBuilder;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;

final class CalendarByAgendaFragmentBuilderImpl extends CalendarByAgendaSubcomponentBuilder {
  final DaggerBusinessChatComponent component;

  private CalendarByAgendaFragment seedInstance;

  CalendarByAgendaFragmentBuilderImpl(DaggerBusinessChatComponent component) {
    this.component = component;
  }

  @Override
  public void seedInstance(CalendarByAgendaFragment instance) {
    this.seedInstance = Preconditions.checkNotNull(instance);
  }

  @Override
  public CalendarByAgendaSubcomponent build() {
    // Catches a build call made without a seed; seedInstance already rejects null, so only a
    // skipped seedInstance call reaches this.
    if (seedInstance == null) {
      throw new IllegalStateException(CalendarByAgendaFragment.class.getCanonicalName() + " must be set");
    }
    return new CalendarByAgendaFragmentInjector(component, this);
  }
}
