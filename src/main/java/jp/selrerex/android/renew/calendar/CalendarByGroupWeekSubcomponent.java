/*
 * Fragment-scoped subcomponent injecting CalendarByGroupWeekFragment from the
 * CalendarPresenterModule that sits directly in the calendar_group_week package. The module is
 * named in full so it does not clash with same-named modules.
 */
package jp.selrerex.android.renew.calendar;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment;

@Subcomponent(modules = {jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarPresenterModule.class})
@FragmentScoped
public interface CalendarByGroupWeekSubcomponent extends AndroidInjector<CalendarByGroupWeekFragment> {
}
