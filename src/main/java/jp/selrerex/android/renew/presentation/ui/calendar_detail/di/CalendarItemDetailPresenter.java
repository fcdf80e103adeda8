/*
 * Drives the calendar item detail screen. Each action passes a use-case request to fetch along
 * with a listener that shows a loading indicator on start and sends success or failure back to the
 * view. Schedule loads, answer updates and cache reads store the returned item in schedulesData,
 * which removeEvent later reads for the begin time. A successful load may chain a geocode lookup
 * of the place. providerNo and apiKey come from setters and default to 0 and null until set; every
 * view call is guarded by isViewAttached, so results arriving after detach reach no view.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_detail.di;

import java.util.Calendar;

import javax.inject.Inject;

import jp.selrerex.android.data.session.ResponseException2;
import jp.selrerex.android.data.session.SessionException;
import jp.selrerex.android.data.session.SimpleNetworkException;
import jp.selrerex.android.renew.IStringResourceParam;
import jp.selrerex.android.renew.core.data.model.GeoCodeResponse;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.android.renew.core.usecase.GeoCodeUseCase;
import jp.selrerex.android.renew.core.usecase.WebLinkActionUseCase;
import jp.selrerex.android.renew.domain.usecase.GetContactMenuUseCase;
import jp.selrerex.android.renew.domain.usecase.GetScheduleDetailUseCase;
import jp.selrerex.android.renew.domain.usecase.RemoveScheduleUseCase;
import jp.selrerex.android.renew.presentation.utils.AppConfig;
import jp.selrerex.android.ui.WebLinkActionHelper;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.bookmark.WebLinkActionResponse;
import jp.selrerex.common.data.calendar.ContactMenu;
import jp.selrerex.common.data.calendar.ScheduleItem;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.schedule.RemoveScheduleResponse;
import jp.selrerex.common.data.schedule.ScheduleDetailResponse;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.NetTimeoutException;
import jp.selrerex.common.exception.NetUnknownHostException;
import jp.selrerex.common.util.StringUtils;

import org.joda.time.DateTime;

public class CalendarItemDetailPresenter extends BaseApiPresenter<CalendarItemDetailView> implements
        CalendarItemDetailPresenterContract {

    private GetScheduleDetailUseCase scheduleDetailUseCase;
    private RemoveScheduleUseCase removeScheduleUseCase;
    private WebLinkActionUseCase webLinkActionUseCase;
    private GeoCodeUseCase geoCodeUseCase;
    private GetContactMenuUseCase getContactMenuUseCase;

    /**
     * Last item from a detail load, answer update or cache read; it stays null until one of them
     * succeeds while the view is attached, and removeEvent dereferences it.
     */
    ScheduleItem schedulesData;
    /**
     * Key for the geocode request; when null or empty, the place lookup after a detail load is
     * skipped.
     */
    String apiKey;

    /**
     * Only stored and returned through its accessors; nothing else in this class reads it.
     */
    private boolean needReload;

    /**
     * Passed to the detail, answer-update and remove requests; it is 0 until setProviderNo is
     * called.
     */
    private int providerNo;


    /**
     * Maps a thrown failure to a dialog title and message. Unknown host and timeout get the
     * network title with their own messages, and any other exception gets the generic pair. This
     * path never asks for logout, and it reports a geocode error alongside the detail error.
     */
    private void handleLoadDetailError(Throwable e) {
        String title;
        String message;

        if (e instanceof NetUnknownHostException) {
            title = ResourceHelper.getString(IStringResourceParam.Alert_NetAlertTitle);
            message = ResourceHelper.getString(IStringResourceParam.Alert_UnknownHost);
        } else if (e instanceof NetTimeoutException) {
            title = ResourceHelper.getString(IStringResourceParam.Alert_NetAlertTitle);
            message = ResourceHelper.getString(IStringResourceParam.Alert_NetAlertDataTimeout);

        } else {
            title = ResourceHelper.getString(IStringResourceParam.Generic_Error);
            message = ResourceHelper.getString(IStringResourceParam.Alert_NetAlertDefault);
        }

        if (isViewAttached()) {
            getView().hideLoading();
            getView().onGetGeoCodeError();
            getView().onGetScheduleDetailError(title, message, false);
        }
    }

    /**
     * Handles a response that arrived but is not successful. checkResponseCode throws a typed
     * exception, and the matching catch picks the text. If it returns normally, the generic
     * defaults are kept. Only a SessionException sets needLogout; for example, an expired session
     * yields the session title, the timeout message and true.
     */
    private void handleLoadDetailError(ApiResponse result) {
        String title = ResourceHelper.getString(IStringResourceParam.Generic_Error);
        String message = ResourceHelper.getString(IStringResourceParam.Alert_NetAlertDefault);

        boolean needLogout = false;

        try {
            checkResponseCode(result);
        }
        catch (SessionException e) {
            title = ResourceHelper.getString(IStringResourceParam.Alert_SessionAlertTitle);
            message = ResourceHelper.getString(IStringResourceParam.Alert_SessionTimeout);
            needLogout = true;
        }
        catch (SimpleNetworkException e) {
            title = ResourceHelper.getString(IStringResourceParam.Generic_Error);
            message = e.getText();
        }
        catch (ResponseException2 e) {
            title = ResourceHelper.getString(IStringResourceParam.Generic_Error);
            message = e.getText();
        }

        if (isViewAttached()) {
            getView().hideLoading();
            getView().onGetGeoCodeError();
            getView().onGetScheduleDetailError(title, message, needLogout);
        }
    }

    /**
     * Parameters arrive in a different order from the field declarations, so match them by name
     * when editing.
     */
    @Inject
    public CalendarItemDetailPresenter(GetScheduleDetailUseCase scheduleDetailUseCase,
                                       RemoveScheduleUseCase removeScheduleUseCase,
                                       GeoCodeUseCase geoCodeUseCase,
                                       WebLinkActionUseCase webLinkActionUseCase,
                                       GetContactMenuUseCase getContactMenuUseCase){
        this.scheduleDetailUseCase = scheduleDetailUseCase;
        this.geoCodeUseCase = geoCodeUseCase;
        this.removeScheduleUseCase = removeScheduleUseCase;
        this.webLinkActionUseCase = webLinkActionUseCase;
        this.getContactMenuUseCase = getContactMenuUseCase;
    }

    @Override
    public void getContactMenu(ServiceItem serviceItem, String detailKey, int menuId, ContactMenu organizer) {
        // Uses the loading dialog rather than the inline indicator. organizer is not used by the
        // request; it is handed unchanged to the view on success.
        fetch(getContactMenuUseCase.getContactMenu(serviceItem, detailKey, menuId), new RequestResultListener<MenuResponse>() {
            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
                if (isViewAttached()){
                    getView().hideLoadingDialog();
                }
            }

            @Override
            public void onRequestStart() {
                if (isViewAttached()){
                    getView().showLoadingDialog();
                }

            }

            @Override
            public void onRequestSuccess(MenuResponse menuResponse) {
                // The dialog is closed before the result is checked, so it is hidden on both
                // success and error responses.
                if (isViewAttached()){
                    getView().hideLoadingDialog();
                }
                // A delivered response can still carry a failure code, which is passed to
                // handleError instead of the view.
                if(isSuccess(menuResponse)){
                    if (isViewAttached()){
                        getView().onGetContactMenuSuccess(menuResponse, organizer);
                    }
                }else {
                    handleError(menuResponse);
                }

            }
        });
    }

    @Override
    public void getGeoCodeFromAddress(String address) {
        // Reads apiKey at call time. onRequestStart is empty, so the indicator shown by the detail
        // load stays up, and hideLoading runs on every outcome here.
        fetch(geoCodeUseCase.getLocationFromAddress(address,apiKey), new RequestResultListener<GeoCodeResponse>() {
            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().onGetGeoCodeError();
                }
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(GeoCodeResponse geoCodeResponse) {
                // Accepted only when status is "OK" and there is exactly one result; for example,
                // zero or two matches go to onGetGeoCodeError.
                if (geoCodeResponse.status.equals("OK") && geoCodeResponse.results.size() == 1){
                    if (isViewAttached()) {
                        getView().onGetGeoCodeSuccess(geoCodeResponse.results.get(0));
                    }
                } else {
                    if (isViewAttached()) {
                        getView().onGetGeoCodeError();
                    }
                }
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            }
        });
    }

    @Override
    public void getScheduleDetail(String detailKey, String memberUserId, String listKey, Calendar beginDate, boolean withLock) {
        // providerNo is read from the field, so it must be set before this call to reach the
        // request.
        fetch(scheduleDetailUseCase.getSchedulesDetailResponse(providerNo, memberUserId, beginDate, detailKey, listKey, withLock), new RequestResultListener<ScheduleDetailResponse>() {
            @Override
            public void onRequestError(Throwable throwable) {
                handleLoadDetailError(throwable);
            }

            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestSuccess(ScheduleDetailResponse scheduleDetailResponse) {
                if (isSuccess(scheduleDetailResponse)) {
                    if (isViewAttached()) {
                        // Stored only while the view is attached, so a result that arrives after
                        // detach leaves schedulesData unchanged.
                        schedulesData = scheduleDetailResponse.getSchedule();
                        getView().onGetScheduleDetailSuccess(scheduleDetailResponse.getSchedule());

                        // Geocoding is chained only when the place is non-blank after trimming,
                        // apiKey is non-empty and the isGalaho setting is off; for example, a
                        // place of "  " trims to empty and is skipped.
                        if (schedulesData != null && schedulesData.getPlace() != null &&
                                !schedulesData.getPlace().trim().isEmpty() && !StringUtils.isEmpty(apiKey)
                                && !AppConfig.getInstance().isGalaho()) {
                            getGeoCodeFromAddress(schedulesData.getPlace());

                        }
                    }

                } else {
                    handleLoadDetailError(scheduleDetailResponse);
                }
            }
        });
    }

    /**
     * Returns null until a load, answer update or cache read has stored an item.
     */
    public ScheduleItem getSchedulesData() {
        return schedulesData;
    }

    @Override
    public void getSchedulesDataFromCache(String memberUserId, String detailKey, Calendar calendar) {
        // A failed cache read delivers null to the same view callback, so the view always gets
        // exactly one onGetSchedulesDataFromCache and no error dialog.
        fetch(scheduleDetailUseCase.getSchedulesDataFromCache(memberUserId, detailKey, calendar), new RequestResultListener<ScheduleItem>() {
            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().onGetSchedulesDataFromCache(null);
                }
            }

            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(ScheduleItem scheduleItem) {
                if (isViewAttached()) {
                    schedulesData = scheduleItem;
                    getView().onGetSchedulesDataFromCache(schedulesData);
                }
            }
        });
    }

    public boolean isNeedReload() {
        return needReload;
    }


    @Override
    public void removeEvent(String detailKey, String scheduleId, String listKey, Calendar beginDate) {
        // The loading dialog is shown on start and hidden on every outcome before the result is
        // handled.
        fetch(removeScheduleUseCase.removeEvent(detailKey, providerNo, scheduleId, listKey, beginDate), new RequestResultListener<RemoveScheduleResponse>() {
            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
                if (isViewAttached()) {
                    getView().hideLoadingDialog();
                }
            }

            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoadingDialog();
                }
            }

            @Override
            public void onRequestSuccess(RemoveScheduleResponse removeScheduleResponse) {
                if (isViewAttached()) {
                    getView().hideLoadingDialog();
                }
                if (isSuccess(removeScheduleResponse)) {
                    if (isViewAttached()) {
                        // The date sent to the view comes from the stored schedulesData begin
                        // time, not from scheduleId or the response, and it is converted from
                        // Calendar millis to a Joda DateTime.
                        getView().onRemoveEventSuccess(scheduleId, new DateTime().withMillis(schedulesData.getBegin().getTimeInMillis()));
                    }
                } else {
                    handleError(removeScheduleResponse);
                }
            }
        });
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }


    /**
     * Follows the same flow and error handling as getScheduleDetail, so a session expiry can still
     * ask for logout, but it never chains a geocode lookup.
     */
    @Override
    public void updateAnswerState(String detailKey, String memberUserId, String answerState) {
        fetch(scheduleDetailUseCase.updateAnswerState(providerNo, detailKey, memberUserId, answerState), new RequestResultListener<ScheduleDetailResponse>() {
            @Override
            public void onRequestError(Throwable throwable) {
                handleLoadDetailError(throwable);
            }

            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestSuccess(ScheduleDetailResponse scheduleDetailResponse) {
                if (isSuccess(scheduleDetailResponse)) {
                    if (isViewAttached()) {
                        schedulesData = scheduleDetailResponse.getSchedule();
                        getView().onGetScheduleDetailSuccess(scheduleDetailResponse.getSchedule());
                    }
                }
                else {
                    handleLoadDetailError(scheduleDetailResponse);
                }
            }
        });
    }

    @Override
    public void webLinkClick(String memberUserId, String url, WebLinkActionHelper webLinkQueryNetDelegate) {
        // Reports the link click first; the delegate receives the URL and response only after the
        // server accepts it.
        fetch(webLinkActionUseCase.webLinkClickAction(memberUserId, url), new RequestResultListener<WebLinkActionResponse>() {
            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
                if (isViewAttached()) {
                    getView().hideLoadingDialog();
                }
            }

            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoadingDialog();
                }
            }

            @Override
            public void onRequestSuccess(WebLinkActionResponse webLinkActionResponse) {
                if (isViewAttached()) {
                    getView().hideLoadingDialog();
                }
                if (isSuccess(webLinkActionResponse)) {
                    // The query URL is set even when the view is detached, and before
                    // postNetAccess, which receives the fixed code 53 together with the response.
                    webLinkQueryNetDelegate.setQueryUrl(url);
                    if (isViewAttached()) {
                        webLinkQueryNetDelegate.postNetAccess(53, webLinkActionResponse);
                    }
                }
                else {
                    handleError(webLinkActionResponse);
                }
            }
        });
    }
}
