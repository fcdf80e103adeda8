/*
 * Lists the calls LinkServiceView's presenter offers: two getScheduleDataWeek overloads, told
 * apart by the second parameter's type, an available-function lookup, and setDataLinkToCalendar.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.link;

import jp.selrerex.android.data.calendar.model.CalendarScheduleManager;
import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.schedule.CalendarAction;

public interface LinkServicePresenterContract extends Presenter<LinkServiceView> {

    void getScheduleDataWeek(String action, int mCurrenWeekViewlType, String url);

    void getAvailableFunction(String serviceId);

    void getScheduleDataWeek(String action, CalendarScheduleManager type, CalendarAction info, ScheduleGroup alarmList);

    /**
     * Call this before getAvailableFunction. The implementation stores these values and reads them
     * when the request is made.
     */
    void setDataLinkToCalendar(int providerNo, String folderId, FolderType folderType, String response);
}
