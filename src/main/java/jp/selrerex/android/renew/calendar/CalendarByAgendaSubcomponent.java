package jp.selrerex.android.renew.calendar;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.di.CalendarByAgendaModule;

/**
 * Each injected CalendarByAgendaFragment gets its own instance, and FragmentScoped bindings are
 * cached only within it.
 */
@Subcomponent(modules = {CalendarByAgendaModule.class})
@FragmentScoped
public interface CalendarByAgendaSubcomponent extends AndroidInjector<CalendarByAgendaFragment> {
}
