/*
 * Fragment-scoped subcomponent injecting CalendarByMonthItemFragment from the
 * CalendarPresenterModule in calendar_month_grid.calendar_grid_item.di. The module is given by its
 * full name because several modules share that simple name.
 */
package jp.selrerex.android.renew.calendar;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.CalendarByMonthItemFragment;

@Subcomponent(modules = {jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.di.CalendarPresenterModule.class})
@FragmentScoped
public interface CalendarByMonthItemSubcomponent extends AndroidInjector<CalendarByMonthItemFragment> {
}
