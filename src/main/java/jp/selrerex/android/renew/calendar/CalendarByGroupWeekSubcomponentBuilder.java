/*
 * Builder that receives the CalendarByGroupWeekFragment being injected and then builds its
 * CalendarByGroupWeekSubcomponent.
 */
package jp.selrerex.android.renew.calendar;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment;

@Subcomponent.Builder public abstract class CalendarByGroupWeekSubcomponentBuilder extends
    AndroidInjector.Builder<CalendarByGroupWeekFragment> {
}
