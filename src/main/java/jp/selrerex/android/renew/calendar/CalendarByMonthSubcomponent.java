/*
 * Fragment-scoped subcomponent that injects CalendarByMonthFragment using CalendarMonthModule. Its
 * @FragmentScoped bindings are made once per subcomponent and shared only within it.
 */
package jp.selrerex.android.renew.calendar;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.CalendarByMonthFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di.CalendarMonthModule;

@Subcomponent(modules = {CalendarMonthModule.class})
@FragmentScoped
public interface CalendarByMonthSubcomponent extends AndroidInjector<CalendarByMonthFragment> {
}
