/*
 * Receives groups from the presenter, as an empty list rather than null when none are held.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_list.di;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.common.data.calendar.ScheduleGroup;

public interface CalendarGroupListView
        extends MvpView {
    void onLoadGroupListSuccess(List<ScheduleGroup> scheduleGroup);
}
