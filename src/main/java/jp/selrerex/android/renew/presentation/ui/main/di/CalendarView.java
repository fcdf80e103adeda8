/*
 * Callbacks the calendar presenter uses to show and hide a loading dialog and deliver group lists.
 */
package jp.selrerex.android.renew.presentation.ui.main.di;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;
import jp.selrerex.common.data.calendar.ScheduleGroupList;

public interface CalendarView extends LoadingView {
    void showLoadingDialog();
    void onGetGroupListSuccess(ScheduleGroupList groupList);

    void hideLoadingDialog();
}
