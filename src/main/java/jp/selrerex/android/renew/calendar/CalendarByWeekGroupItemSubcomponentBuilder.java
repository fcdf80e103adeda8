/*
 * Builder that takes the CalendarByWeekGroupItemFragment being injected and builds a
 * CalendarByWeekGroupItemSubcomponent bound to that instance.
 */
package jp.selrerex.android.renew.calendar;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByWeekGroupItemFragment;

@Subcomponent.Builder public abstract class CalendarByWeekGroupItemSubcomponentBuilder extends
    AndroidInjector.Builder<CalendarByWeekGroupItemFragment> {
}
