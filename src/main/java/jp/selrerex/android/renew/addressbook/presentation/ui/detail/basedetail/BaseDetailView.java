/*
 * Defines the callbacks a presenter uses to report results to a detail screen for items of type T,
 * with showing and hiding loading inherited from LoadingView.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;
import jp.selrerex.android.renew.core.data.geocode.model.PlaceResult;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleResponse;
import jp.selrerex.common.data.service.ServiceListResponse;

public interface BaseDetailView<T> extends LoadingView {
    void onGetAvailableFunctionError(int calendarProviderNo, String calendarFolderId, FolderType folderType, List<T> calendarContactItem);

    void onGetAvailableFunctionSuccess(ServiceListResponse serviceListResponse, int calendarProviderNo, String calendarFolderId, FolderType folderType, List<T> calendarContactItem);

    void onGetDetail(T detail);

    void onGetGeoCodeError();

    void onGetGeoCodeSuccess(PlaceResult placeResult);

    void onGetInfoAvatar(String avatarInfo);

    /**
     * Receives the ScheduleGroup the caller passed into the group-list request, whereas the next
     * overload receives the schedule response plus the stored calendar items.
     */
    void onGetScheduleSuccess(ScheduleGroup scheduleGroup);

    void onGetScheduleSuccess(ScheduleResponse scheduleResponse, List<T> calendarContactItem);
}
