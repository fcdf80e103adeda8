/*
 * Supplies the group list from ScheduleDataHolder to an attached view and never passes null, since
 * a missing list becomes an empty one. When no view is attached, the result is dropped and nothing
 * is kept for a later attach.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_list.di;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BasePresenter;
import jp.selrerex.android.renew.presentation.utils.ScheduleDataHolder;
import jp.selrerex.common.data.calendar.ScheduleGroup;

public class CalendarGroupListPresenter extends BasePresenter<CalendarGroupListView>
        implements CalendarGroupListPresenterContract {

    @Inject
    public CalendarGroupListPresenter() {
    }

    @Override
    public void loadGroupList() {
        List<ScheduleGroup> scheduleGroups = ScheduleDataHolder.getScheduleGroupList();
        if (scheduleGroups != null) {
            if (isViewAttached()) {
                getView().onLoadGroupListSuccess(scheduleGroups);
            }
        } else {
            if (isViewAttached()) {
                // This fresh empty list reaches the adapter, which then shows no rows.
                getView().onLoadGroupListSuccess(new ArrayList<ScheduleGroup>());
            }
        }
    }

}
