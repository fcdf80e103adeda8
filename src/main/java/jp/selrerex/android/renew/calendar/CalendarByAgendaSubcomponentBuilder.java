/*
 * Builder seeded with the CalendarByAgendaFragment being injected, from which dagger.android
 * builds a CalendarByAgendaSubcomponent.
 */
package jp.selrerex.android.renew.calendar;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;

@Subcomponent.Builder public abstract class CalendarByAgendaSubcomponentBuilder extends
    AndroidInjector.Builder<CalendarByAgendaFragment> {
}
