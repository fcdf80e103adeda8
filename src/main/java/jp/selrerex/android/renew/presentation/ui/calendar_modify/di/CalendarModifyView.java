/*
 * Callbacks the presenter drives while a schedule is edited. fillData receives the item given to
 * initData, which is null for a new one. Show-pick methods get an entry list and the index to
 * preselect, which is -1 for an unchosen time zone. Success callbacks receive the use-case result,
 * and showValidateError shows a title and a message. Loading show and hide come from LoadingView.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_modify.di;

import java.util.ArrayList;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;
import jp.selrerex.android.ui.view.NameValueEntry;
import jp.selrerex.common.data.calendar.CalendarRegistrationType;
import jp.selrerex.common.data.calendar.ScheduleItem;
import jp.selrerex.common.data.schedule.RegisterScheduleResponse;
import jp.selrerex.common.data.schedule.ScheduleUpdateResult;

public interface CalendarModifyView extends LoadingView {
    void fillData(ScheduleItem data);
    void onAddEventSuccess(RegisterScheduleResponse response);
    void onUpdateEventSuccess(ScheduleUpdateResult response);
    /**
     * Called when the registration type index changes, with the newly chosen type.
     */
    void resetGroupAndUserTags(CalendarRegistrationType registrationType);
    void showPickClassifyOption(ArrayList<NameValueEntry> arrayList, int defaultSelection);
    void showPickDateTime(int year, boolean isAllDayMode);
    void showPickEndTimezone(ArrayList<NameValueEntry> arrayList, int defaultSelection);
    void showPickRegisterType(ArrayList<NameValueEntry> arrayList, int defaultSelection);
    void showPickResourceGroup(ArrayList<NameValueEntry> arrayList, int defaultSelection, CalendarRegistrationType type);
    void showPickStartTimezone(ArrayList<NameValueEntry> arrayList, int defaultSelection);
    void showPickUserGroup(ArrayList<NameValueEntry> arrayList, int defaultSelection, CalendarRegistrationType type);
    void showValidateError(String title, String message);
}
