/*
 * Builder that dagger.android seeds with the CalendarByMonthItemFragment being injected, before it
 * builds a CalendarByMonthItemSubcomponent.
 */
package jp.selrerex.android.renew.calendar;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.CalendarByMonthItemFragment;

@Subcomponent.Builder public abstract class CalendarByMonthItemSubcomponentBuilder extends
    AndroidInjector.Builder<CalendarByMonthItemFragment> {
}
