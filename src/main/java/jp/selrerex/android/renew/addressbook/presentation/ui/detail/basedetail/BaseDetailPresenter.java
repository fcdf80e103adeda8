/*
 * Drives a detail screen whose list items are of type T. Each request method hands a use-case
 * request to the inherited fetch, together with a listener that reports back to the attached
 * BaseDetailView. Calendar context set through setDataLinkToCalendar is kept in package-visible
 * fields and echoed to the view on success. The provider number also feeds the available-function
 * request, so that setter needs to run before getAvailableFunction. Successful responses hide
 * loading and call the matching success callback; failed ones go to the inherited handleError.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.calendar.model.CalendarScheduleManager;
import jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.android.renew.core.usecase.GeoCodeUseCase;
import jp.selrerex.android.renew.core.data.model.GeoCodeResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleResponse;
import jp.selrerex.common.data.schedule.CalendarAction;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.data.service.ServiceListResponse;

public class BaseDetailPresenter<T> extends BaseApiPresenter<BaseDetailView<T>> implements BaseDetailPresenterContract<T> {
    private AvailableFunctionUseCase availableFunctionUseCase;
    /**
     * Calendar context stored by setDataLinkToCalendar; until that runs the references are null
     * and calendarProviderNo is 0, and those defaults are what requests and callbacks receive.
     */
    List<T> calendarContactItem;
    String calendarFolderId;
    FolderType calendarFolderType;
    int calendarProviderNo;
    private GeoCodeUseCase mGeoCodeUseCase;
    private ScheduleUseCase scheduleDataUseCase;

    @Inject
    public BaseDetailPresenter(GeoCodeUseCase geoCodeUseCase, ScheduleUseCase scheduleDataUseCase, AvailableFunctionUseCase availableFunctionUseCase) {
        this.mGeoCodeUseCase = geoCodeUseCase;
        this.scheduleDataUseCase = scheduleDataUseCase;
        this.availableFunctionUseCase = availableFunctionUseCase;
    }

    @Override
    public void getAvailableFunction(String placeId) {
        // Sends the calendarProviderNo last stored, together with placeId; for example, after
        // setDataLinkToCalendar(3, ...) the request carries 3.
        fetch(this.availableFunctionUseCase.getAvailableFunction(placeId, this.calendarProviderNo), new RequestResultListener<ServiceListResponse>() {
            @Override
            public void onRequestStart() {
                BaseDetailPresenter.this.getView().showLoading();
            }

            @Override
            public void onRequestSuccess(ServiceListResponse response) {
                // A response that arrives after the view detached is dropped without touching
                // loading state or calling handleError.
                if (!BaseDetailPresenter.this.isViewAttached()) {
                    return;
                }
                if (BaseDetailPresenter.this.isSuccess(response)) {
                    BaseDetailPresenter.this.getView().hideLoading();
                    // Echoes the stored calendar fields, so the view gets back the same context it
                    // set, alongside the service list.
                    BaseDetailPresenter.this.getView().onGetAvailableFunctionSuccess(response, BaseDetailPresenter.this.calendarProviderNo, BaseDetailPresenter.this.calendarFolderId, BaseDetailPresenter.this.calendarFolderType, BaseDetailPresenter.this.calendarContactItem);
                    return;
                }
                // A response that fails isSuccess is treated as an error; loading is hidden in
                // this method only on the success path.
                BaseDetailPresenter.this.handleError(response);
            }

            @Override
            public void onRequestError(Throwable throwable) {
                BaseDetailPresenter.this.handleError(throwable);
            }
        });
    }

    @Override
    public void getGeoCodeFromAddress(String address, String nativeCountryCode) {
        fetch(this.mGeoCodeUseCase.getLocationFromAddress(address, nativeCountryCode), new RequestResultListener<GeoCodeResponse>() {
            @Override
            public void onRequestSuccess(GeoCodeResponse response) {
                // Only status "OK" with at least one result counts as found, and only the first
                // result is used; for example, "OK" with an empty list goes to onGetGeoCodeError
                // like any other status.
                if (response.status.equals("OK") && response.results != null && !response.results.isEmpty()) {
                    if (BaseDetailPresenter.this.isViewAttached()) {
                        BaseDetailPresenter.this.getView().onGetGeoCodeSuccess(response.results.get(0));
                    }
                } else if (BaseDetailPresenter.this.isViewAttached()) {
                    BaseDetailPresenter.this.getView().onGetGeoCodeError();
                }
                // Runs after either outcome, so loading is hidden whether or not a place was
                // found.
                if (BaseDetailPresenter.this.isViewAttached()) {
                    BaseDetailPresenter.this.getView().hideLoading();
                }
            }

            // No loading indicator is shown for geocoding, unlike the other requests, yet both
            // completion paths still call hideLoading.
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (BaseDetailPresenter.this.isViewAttached()) {
                    BaseDetailPresenter.this.getView().onGetGeoCodeError();
                }
                if (BaseDetailPresenter.this.isViewAttached()) {
                    BaseDetailPresenter.this.getView().hideLoading();
                }
            }
        });
    }

    @Override
    public void getScheduleDataWeek(String address, int numWeek, String schedule_date_start) {
        fetch(this.scheduleDataUseCase.getSchedule(address, numWeek, schedule_date_start), new RequestResultListener<ScheduleResponse>() {
            @Override
            public void onRequestStart() {
                BaseDetailPresenter.this.getView().showLoading();
            }

            @Override
            public void onRequestSuccess(ScheduleResponse response) {
                if (!BaseDetailPresenter.this.isViewAttached()) {
                    return;
                }
                if (BaseDetailPresenter.this.isSuccess(response)) {
                    BaseDetailPresenter.this.getView().hideLoading();
                    // Passes the stored calendarContactItem along with the response, so the view
                    // receives both together.
                    BaseDetailPresenter.this.getView().onGetScheduleSuccess(response, BaseDetailPresenter.this.calendarContactItem);
                    return;
                }
                BaseDetailPresenter.this.handleError(response);
            }

            @Override
            public void onRequestError(Throwable throwable) {
                // Unlike getAvailableFunction, an error that arrives after the view detached is
                // ignored here rather than passed to handleError.
                if (!BaseDetailPresenter.this.isViewAttached()) {
                    return;
                }
                BaseDetailPresenter.this.handleError(throwable);
            }
        });
    }

    @Override
    public void getScheduleDataWeek(String address, CalendarScheduleManager calendarScheduleManager, CalendarAction action, ScheduleGroup nextSchedule) {
        // The request is built by getGroupList from the manager, action, address and nextSchedule;
        // its result is checked only through isSuccess.
        fetch(this.scheduleDataUseCase.getGroupList(calendarScheduleManager, action, address, nextSchedule), new RequestResultListener<SchedulesOutlineResponse>() {
            @Override
            public void onRequestStart() {
                BaseDetailPresenter.this.getView().showLoading();
            }

            @Override
            public void onRequestSuccess(SchedulesOutlineResponse response) {
                if (!BaseDetailPresenter.this.isViewAttached()) {
                    return;
                }
                if (BaseDetailPresenter.this.isSuccess(response)) {
                    BaseDetailPresenter.this.getView().hideLoading();
                    // Reports the nextSchedule argument captured from the call, not data taken
                    // from the response.
                    BaseDetailPresenter.this.getView().onGetScheduleSuccess(nextSchedule);
                    return;
                }
                BaseDetailPresenter.this.handleError(response);
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (!BaseDetailPresenter.this.isViewAttached()) {
                    return;
                }
                BaseDetailPresenter.this.handleError(throwable);
            }
        });
    }

    @Override
    public void setDataLinkToCalendar(int calendarProviderNo, String calendarFolderId, FolderType calendarFolderType, List<T> calendarContactItem, String actionResponse) {
        this.calendarProviderNo = calendarProviderNo;
        this.calendarFolderId = calendarFolderId;
        this.calendarFolderType = calendarFolderType;
        this.calendarContactItem = calendarContactItem;
        // actionResponse is not kept in this presenter; it is handed to the shared ScheduleUseCase
        // instead.
        this.scheduleDataUseCase.setActionResponse(actionResponse);
    }
}
