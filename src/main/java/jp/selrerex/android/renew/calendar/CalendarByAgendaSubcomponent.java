/*
 * Fragment-scoped subcomponent that injects CalendarByAgendaFragment from the calendar_month_list
 * di.CalendarPresenterModule. That module is written out in full because other packages have
 * modules with the same simple name.
 */
package jp.selrerex.android.renew.calendar;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;

@Subcomponent(modules = {jp.selrerex.android.renew.presentation.ui.calendar_month_list.di.CalendarPresenterModule.class})
@FragmentScoped
public interface CalendarByAgendaSubcomponent extends AndroidInjector<CalendarByAgendaFragment> {
}
