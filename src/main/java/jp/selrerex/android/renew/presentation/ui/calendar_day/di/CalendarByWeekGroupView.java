/*
 * Callbacks for a group week view, which also shows and hides loading through LoadingView.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day.di;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;
import jp.selrerex.common.data.calendar.CalendarDay;
import jp.selrerex.common.data.calendar.GroupMember;

public interface CalendarByWeekGroupView extends LoadingView {

    /**
     * Receives a member's complete, merged days.
     */
    void onGetAllSchedule(GroupMember groupMember, List<CalendarDay> calendarDays);

    /**
     * Receives a member's days so far, while more pages load.
     */
    void onGetListScheduleSuccess(GroupMember groupMember, List<CalendarDay> calendarDays);


}
