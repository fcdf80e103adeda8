/*
 * Receives LinkServicePresenter's results on top of LoadingView's loading calls. One
 * onGetScheduleSuccess overload takes the caller's group list and the other takes the weekly
 * schedule response.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.link;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleResponse;
import jp.selrerex.common.data.service.ServiceListResponse;

public interface LinkServiceView extends LoadingView {

    void onGetScheduleSuccess(ScheduleGroup alarmList);

    void onGetScheduleSuccess(ScheduleResponse scheduleResponse);

    /**
     * Along with the response, this receives the calendar values that setDataLinkToCalendar
     * stored.
     */
    void onGetAvailableFunctionSuccess(ServiceListResponse serviceListResponse, int providerNo, String folderId, FolderType shared);
}
