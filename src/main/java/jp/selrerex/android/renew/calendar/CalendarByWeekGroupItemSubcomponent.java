/*
 * Fragment-scoped subcomponent injecting CalendarByWeekGroupItemFragment with
 * CalendarByWeekGroupModule. The fragment and its module both come from the calendar_day package,
 * beside CalendarByDayFragment, though the two fragments use different modules.
 */
package jp.selrerex.android.renew.calendar;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByWeekGroupItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarByWeekGroupModule;

@Subcomponent(modules = CalendarByWeekGroupModule.class)
@FragmentScoped
public interface CalendarByWeekGroupItemSubcomponent extends AndroidInjector<CalendarByWeekGroupItemFragment> {
}
