/*
 * Runs the link-service screen's requests. Each method gets a request from a use case, passes it
 * to the inherited fetch with a listener, and sends successful results to the attached
 * LinkServiceView. setDataLinkToCalendar stores the calendar provider number, folder id and folder
 * type, which getAvailableFunction reads when it runs, so call it first. Before that call the
 * fields are 0, null and null. Every request calls showLoading when it starts, but hideLoading
 * only runs on a successful response.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.link;

import javax.inject.Inject;

import jp.selrerex.android.data.calendar.model.CalendarScheduleManager;
import jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleResponse;
import jp.selrerex.common.data.schedule.CalendarAction;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.data.service.ServiceListResponse;

public class LinkServicePresenter extends BaseApiPresenter<LinkServiceView> implements LinkServicePresenterContract {
    /**
     * Package-private calendar context. Only setDataLinkToCalendar sets it, and until then it
     * holds Java defaults (0 / null).
     */
    int calendarProviderNo;
    String calendarFolderId;
    FolderType calendarFolderType;
    private ScheduleUseCase scheduleDataUseCase;
    private AvailableFunctionUseCase availableFunctionUseCase;

    @Inject
    public LinkServicePresenter(ScheduleUseCase scheduleDataUseCase, AvailableFunctionUseCase availableFunctionUseCase) {
        this.scheduleDataUseCase = scheduleDataUseCase;
        this.availableFunctionUseCase = availableFunctionUseCase;
    }

    @Override
    public void getAvailableFunction(String serviceId) {
        // calendarProviderNo is read when the request is built, so a later setDataLinkToCalendar
        // call does not change a request already sent.
        fetch(availableFunctionUseCase.getAvailableFunction(serviceId, calendarProviderNo), new RequestResultListener<ServiceListResponse>() {
            @Override
            public void onRequestStart() {
                getView().showLoading();
            }

            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
            }

            @Override
            public void onRequestSuccess(ServiceListResponse serviceListResponse) {
                // If the view was detached while the request was in flight, the result is dropped
                // and no view method is called.
                if (!isViewAttached()) {
                    return;
                }

                // A response can arrive yet fail isSuccess. It then goes to handleError as a
                // response object rather than a Throwable, and hideLoading is skipped on this
                // path.
                if (!isSuccess(serviceListResponse)) {
                    handleError(serviceListResponse);
                    return;
                }

                getView().hideLoading();
                // Sends back the calendar values stored by setDataLinkToCalendar along with the
                // response.
                getView().onGetAvailableFunctionSuccess(serviceListResponse, calendarProviderNo, calendarFolderId, calendarFolderType);

            }
        });

    }

    @Override
    public void getScheduleDataWeek(String date, int mWeekViewType, String url) {
        fetch(scheduleDataUseCase.getSchedule(date, mWeekViewType, url), new RequestResultListener<ScheduleResponse>() {
            @Override
            public void onRequestStart() {
                getView().showLoading();
            }

            @Override
            public void onRequestError(Throwable throwable) {
                // Errors are ignored once the view is detached.
                if (!isViewAttached()) {
                    return;
                }
                handleError(throwable);

            }

            @Override
            public void onRequestSuccess(ScheduleResponse scheduleResponse) {
                if (!isViewAttached()) {
                    return;
                }

                if (!isSuccess(scheduleResponse)) {
                    handleError(scheduleResponse);
                    return;
                }

                getView().hideLoading();
                getView().onGetScheduleSuccess(scheduleResponse);

            }
        });
    }

    @Override
    public void getScheduleDataWeek(String action, CalendarScheduleManager type, CalendarAction infor, ScheduleGroup alarmList) {
        fetch(scheduleDataUseCase.getGroupList(type, infor, action, alarmList), new RequestResultListener<SchedulesOutlineResponse>() {
            @Override
            public void onRequestStart() {
                getView().showLoading();
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                handleError(throwable);

            }

            @Override
            public void onRequestSuccess(SchedulesOutlineResponse schedulesOutlineResponse) {
                if (!isViewAttached()) {
                    return;
                }

                if (!isSuccess(schedulesOutlineResponse)) {
                    handleError(schedulesOutlineResponse);
                    return;
                }

                getView().hideLoading();
                // The view gets the caller's alarmList, not the response. The response is only
                // checked with isSuccess.
                getView().onGetScheduleSuccess(alarmList);
            }
        });
    }

    @Override
    public void setDataLinkToCalendar(int providerNo, String folderId, FolderType folderType, String urlGetSchedule) {
        this.calendarProviderNo = providerNo;
        this.calendarFolderId = folderId;
        this.calendarFolderType = folderType;
        this.scheduleDataUseCase.setActionResponse(urlGetSchedule);
    }
}
