/*
 * Connects a SmartBrowserView to mail, schedule, badge and password use cases. Each request method
 * passes one use-case call to the inherited fetch with a RequestResultListener, and that listener
 * reaches the view only while it is attached. Most requests show loading on start and end in
 * canShowSuccessOnView, which hides loading and sends failed responses to handleError. The badge
 * and daily-schedule requests show no loading and keep their Disposable in a field until they
 * finish, so checkFetchDataDone can report when neither is pending. The setters supply values that
 * later requests read.
 */
package jp.selrerex.android.renew.smartbrowser;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import jp.selrerex.android.data.calendar.model.CalendarScheduleManager;
import jp.selrerex.android.renew.domain.usecase.GetSchedulesOutlineUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.facade.mail.AvailableFunctionFacade;
import jp.selrerex.android.renew.core.facade.mail.BadgeCountFacade;
import jp.selrerex.android.renew.core.facade.mail.MailFolderFacade;
import jp.selrerex.android.renew.core.facade.mail.MailListFacade;
import jp.selrerex.android.renew.core.facade.mail.MailTrashFacade;
import jp.selrerex.android.renew.core.domain.facade.passlogic.PassLogicUseCase;
import jp.selrerex.android.renew.core.facade.schedule.ScheduleFacade;
import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.badge.BadgeCount;
import jp.selrerex.common.data.calendar.CalendarDay;
import jp.selrerex.common.data.calendar.CalendarType;
import jp.selrerex.common.data.calendar.ScheduleGroupList;
import jp.selrerex.common.data.calendar.ScheduleResponse;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.TrashResult;
import jp.selrerex.common.data.passlogic.PassLogicResponse;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.data.securematrix.SecureMatrixResponse;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceListResponse;

public class SmartBrowserPresenter extends BaseApiPresenter<SmartBrowserView>
        implements SmartBrowserRequests {

    /**
     * Use cases supplied through the injected constructor. Each request method below calls exactly
     * one of them.
     */
    private GetSchedulesOutlineUseCase getSchedulesOutlineUseCase;
    private MailFolderFacade getMenuTreeUseCase;
    private BadgeCountFacade getBadgeCountUseCase;
    private MailListFacade getMailListUseCase;
    private MailTrashFacade clearTraskUseCase;
    private AvailableFunctionFacade availableFunctionUseCase;
    private ScheduleFacade getScheduleMonthUseCase;
    private PassLogicUseCase passLogicUseCase;

    /**
     * Passed into every getScheduleData call. They keep their defaults, null and 0, until
     * setFolerId and setScheduleProviderNo are called.
     */
    private String folerId;
    private int scheduleProviderNo;

    /**
     * Each is set to fetch's return value when its request is made and reset to null by its
     * listener when the request ends. checkFetchDataDone treats null in both as "both finished".
     */
    Disposable disposableBadgeCount;
    Disposable disposableScheduleData;

    @Inject
    public SmartBrowserPresenter(GetSchedulesOutlineUseCase getSchedulesOutlineUseCase,
                                 MailFolderFacade getMenuTreeUseCase,
                                 BadgeCountFacade getBadgeCountUseCase,
                                 MailListFacade getMailListUseCase,
                                 MailTrashFacade clearTraskUseCase,
                                 AvailableFunctionFacade availableFunctionUseCase,
                                 ScheduleFacade getScheduleMonthUseCase,
                                 PassLogicUseCase passLogicUseCase) {
        this.getSchedulesOutlineUseCase = getSchedulesOutlineUseCase;
        this.getMenuTreeUseCase = getMenuTreeUseCase;
        this.getBadgeCountUseCase = getBadgeCountUseCase;
        this.getMailListUseCase = getMailListUseCase;
        this.clearTraskUseCase = clearTraskUseCase;
        this.availableFunctionUseCase = availableFunctionUseCase;
        this.getScheduleMonthUseCase = getScheduleMonthUseCase;
        this.passLogicUseCase = passLogicUseCase;
    }

    /**
     * Returns true only when the view is attached and isSuccess accepts the response. When
     * attached, loading is hidden on both the success and the failure path, closing what
     * onRequestStart opened. When detached, it returns false without touching the view or calling
     * handleError.
     */
    final boolean canShowSuccessOnView(ApiResponse response) {
        if (!isViewAttached()) {
            return false;
        }
        getView().hideLoading();
        if (!isSuccess(response)) {
            handleError(response);
            return false;
        }
        return true;
    }

    // Notifies the view once both the badge count and the schedule requests have finished.
    final void checkFetchDataDone() {
        // Example: after getBadgeCount and getScheduleData, the badge reply nulls its field, but
        // the schedule field is still set, so nothing happens. The schedule reply then nulls the
        // second field and onFetchDataDone fires. If only one of the two is ever started, the
        // other field is already null and the first reply triggers the callback.
        if (isViewAttached() &&
                disposableBadgeCount == null &&
                disposableScheduleData == null) {
            getView().onFetchDataDone();
        }
    }

    @Override
    public void getScheduleData(String accessToken, Calendar calendar) {
        // The same calendar fills all three date arguments and the type is DAILY. The success path
        // accepts only a list holding exactly one CalendarDay.
        disposableScheduleData = fetch(getSchedulesOutlineUseCase.getSchedulesOutlineResponse(scheduleProviderNo,
                folerId, null, calendar, calendar, calendar, false,
                0, 0, CalendarType.DAILY, accessToken),
                new RequestResultListener<SchedulesOutlineResponse>() {
                    @Override
                    public void onRequestError(Throwable throwable) {
                        // The failure reaches the view before the pending field is cleared.
                        // handleError runs last, after checkFetchDataDone may already have sent
                        // onFetchDataDone.
                        if (isViewAttached()) {
                            getView().onGetScheduleFailure();
                        }
                        disposableScheduleData = null;
                        checkFetchDataDone();
                        handleError(throwable);
                    }

                    // No loading indicator for this request; its end is reported through
                    // checkFetchDataDone instead.
                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onRequestSuccess(SchedulesOutlineResponse schedulesOutlineResponse) {
                        // Cleared before the attachment check, so the pending state resets even
                        // when the view is gone. checkFetchDataDone itself does nothing while the
                        // view is detached.
                        disposableScheduleData = null;
                        checkFetchDataDone();
                        if (!isViewAttached()) {
                            return;
                        }
                        // This path skips canShowSuccessOnView, so hideLoading is never called
                        // here.
                        if (!isSuccess(schedulesOutlineResponse)) {
                            handleError(schedulesOutlineResponse);
                            getView().onGetScheduleFailure();
                        } else {
                            List<CalendarDay> calendarDays = schedulesOutlineResponse.getCalendars();
                            // A null list, an empty list or two or more days all fall through to
                            // onGetScheduleFailure. Only a single entry yields its schedules data.
                            if (calendarDays != null && calendarDays.size() == 1) {
                                getView().onGetScheduleSuccess(calendarDays.get(0)
                                        .getSchedulesData());
                                return;
                            }
                            getView().onGetScheduleFailure();
                        }
                    }
                });
    }

    @Override
    public void getScheduleMonthClassic(ScheduleGroupList scheduleGroupList) {
        // fetch's return value is dropped, so this request plays no part in checkFetchDataDone.
        // The same holds for every later request except getBadgeCount.
        fetch(getScheduleMonthUseCase.getScheduleMonthClassic(scheduleGroupList),
                new RequestResultListener<ScheduleResponse>() {
                    // A thrown error reaches only handleError. Unlike the success path, this
                    // listener does not call hideLoading itself.
                    @Override
                    public void onRequestError(Throwable throwable) {
                        handleError(throwable);
                    }

                    @Override
                    public void onRequestStart() {
                        // Shows the loading indicator that canShowSuccessOnView later hides.
                        if (isViewAttached()) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onRequestSuccess(ScheduleResponse scheduleResponse) {
                        // The view gets the response only if it is attached and isSuccess accepts
                        // it. Otherwise canShowSuccessOnView has already passed it to handleError
                        // or dropped it.
                        if (canShowSuccessOnView(scheduleResponse)) {
                            getView().onGetScheduleMonthClassicSuccess(scheduleResponse);
                        }
                    }
                });
    }

    @Override
    public void getScheduleMonthClassicV2(CalendarScheduleManager calendarScheduleManager,
                                          ServiceAccount serviceAccount, String accessToken) {
        // Same flow as getScheduleMonthClassic, but the use case yields a
        // SchedulesOutlineResponse, which is forwarded whole to the view.
        fetch(getScheduleMonthUseCase.getScheduleMonthClassicVer2(calendarScheduleManager,
                serviceAccount, accessToken),
                new RequestResultListener<SchedulesOutlineResponse>() {
                    @Override
                    public void onRequestError(Throwable throwable) {
                        handleError(throwable);
                    }

                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onRequestSuccess(SchedulesOutlineResponse schedulesOutlineResponse) {
                        if (canShowSuccessOnView(schedulesOutlineResponse)) {
                            getView().onGetScheduleMonthClassicV2Success(schedulesOutlineResponse);
                        }
                    }
                });
    }

    @Override
    public void getGroupScheduleMonth(String accessToken, int providerNo,
                                      String groupID, FolderType folderType) {
        // The ScheduleGroupList result is itself passed to canShowSuccessOnView, so it is also
        // checked as an ApiResponse.
        fetch(getScheduleMonthUseCase.getScheduleGroupListMonth(accessToken,
                providerNo, groupID, folderType),
                new RequestResultListener<ScheduleGroupList>() {
                    @Override
                    public void onRequestError(Throwable throwable) {
                        handleError(throwable);
                    }

                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onRequestSuccess(ScheduleGroupList scheduleGroupList) {
                        if (canShowSuccessOnView(scheduleGroupList)) {
                            getView().onGetGroupScheduleMonthSuccess(scheduleGroupList);
                        }
                    }
                });
    }

    @Override
    public void clearTrash(String appType, ServiceItem serviceItem, FolderItem folderItem) {
        // Only the service item's uri and provider number reach the use case. serviceItem is
        // dereferenced here, so a null serviceItem throws before fetch is called.
        fetch(clearTraskUseCase.clearTrask(appType, serviceItem.getUri(),
                serviceItem.getProviderNo()),
                new RequestResultListener<TrashResult>() {
                    @Override
                    public void onRequestError(Throwable throwable) {
                        handleError(throwable);
                    }

                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onRequestSuccess(TrashResult trashResult) {
                        if (canShowSuccessOnView(trashResult)) {
                            // serviceItem and folderItem are captured by the listener and returned
                            // to the view with the TrashResult.
                            getView().onClearTrashSuccess(trashResult, serviceItem, folderItem);
                        }
                    }
                });
    }

    @Override
    public void getFolderSelected(String appType, ServiceItem serviceItem) {
        // The whole serviceItem goes to the use case and is passed back to the view alongside the
        // MenuResponse.
        fetch(getMenuTreeUseCase.getFolderSelected(appType, serviceItem),
                new RequestResultListener<MenuResponse>() {
                    @Override
                    public void onRequestError(Throwable throwable) {
                        handleError(throwable);
                    }

                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onRequestSuccess(MenuResponse menuResponse) {
                        if (canShowSuccessOnView(menuResponse)) {
                            getView().getFolderSelectedSuccess(serviceItem, menuResponse);
                        }
                    }
                });
    }

    @Override
    public void getBadgeCount(String accessToken, int providerNo) {
        // Tracked like getScheduleData: the Disposable is kept until the listener runs, so
        // checkFetchDataDone waits for both requests.
        disposableBadgeCount = fetch(getBadgeCountUseCase.getBadgeCount(accessToken, providerNo),
                new RequestResultListener<BadgeCount>() {
                    @Override
                    public void onRequestError(Throwable throwable) {
                        // Same order as the schedule failure path: view failure first, then the
                        // field is cleared and the done check runs, and handleError runs last.
                        if (isViewAttached()) {
                            getView().onGetBadgeCountFailure();
                        }
                        disposableBadgeCount = null;
                        checkFetchDataDone();
                        handleError(throwable);
                    }

                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onRequestSuccess(BadgeCount badgeCount) {
                        // Cleared before the attachment check so a reply after detach still resets
                        // the pending state.
                        disposableBadgeCount = null;
                        checkFetchDataDone();
                        if (!isViewAttached()) {
                            return;
                        }
                        // A reply that fails isSuccess goes both to handleError and to
                        // onGetBadgeCountFailure. Loading is never hidden here because none was
                        // shown.
                        if (!isSuccess(badgeCount)) {
                            handleError(badgeCount);
                            getView().onGetBadgeCountFailure();
                        } else {
                            getView().onGetBadgeCountSuccess(badgeCount);
                        }
                    }
                });
    }

    @Override
    public void getAvailableFunction(String accessToken, ServiceItem serviceItem) {
        // Only the token and provider number are sent. A null serviceItem throws at getProviderNo
        // before fetch, and on success serviceItem returns to the view with the
        // ServiceListResponse.
        fetch(availableFunctionUseCase.getAvailableFunction(accessToken,
                serviceItem.getProviderNo()),
                new RequestResultListener<ServiceListResponse>() {
                    @Override
                    public void onRequestError(Throwable throwable) {
                        handleError(throwable);
                    }

                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onRequestSuccess(ServiceListResponse serviceListResponse) {
                        if (canShowSuccessOnView(serviceListResponse)) {
                            getView().onGetAvailableFunctionSucess(serviceListResponse, serviceItem);
                        }
                    }
                });
    }

    @Override
    public void getMailList(String appType, ServiceItem serviceItem, FolderItem folderItem, boolean isIdParse, boolean isCheckSpam) {
        // All five arguments go straight to the use case, and serviceItem and folderItem come back
        // with the MailListResponse.
        fetch(getMailListUseCase.getMailList(appType, serviceItem, folderItem, isIdParse, isCheckSpam),
                new RequestResultListener<MailListResponse>() {
                    @Override
                    public void onRequestError(Throwable throwable) {
                        handleError(throwable);
                    }

                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onRequestSuccess(MailListResponse mailListResponse) {
                        if (canShowSuccessOnView(mailListResponse)) {
                            getView().onGetMailListSuccess(mailListResponse, serviceItem, folderItem);
                        }
                    }
                });
    }

    @Override
    public void getMailListForActionPop(String accessToken, ServiceItem serviceItem, boolean isIdParse, boolean isCheckSpam) {
        // Like getMailList but takes an access token and no folder, so only serviceItem returns
        // with the result.
        fetch(getMailListUseCase.getMailListForActionPop(accessToken,
                serviceItem, isIdParse, isCheckSpam),
                new RequestResultListener<MailListResponse>() {
                    @Override
                    public void onRequestError(Throwable throwable) {
                        handleError(throwable);
                    }

                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onRequestSuccess(MailListResponse mailListResponse) {
                        if (canShowSuccessOnView(mailListResponse)) {
                            getView().onGetMailListForActionPopSuccess(mailListResponse, serviceItem);
                        }
                    }
                });
    }


    @Override
    public void passLogicCHGPASS1(String oldPassword, String newPassword) {
        // Both passwords go unchanged to the use case. Success calls onPassLogicSuccess, the same
        // view callback as passLogicEnterpriseCHGPASS1, so the callback alone does not show which
        // request finished.
        fetch(passLogicUseCase.passLogicCHGPASS1(oldPassword, newPassword),
                new RequestResultListener<PassLogicResponse>() {
                    @Override
                    public void onRequestError(Throwable throwable) {
                        handleError(throwable);
                    }

                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onRequestSuccess(PassLogicResponse logicResponse) {
                        if (canShowSuccessOnView(logicResponse)) {
                            getView().onPassLogicSuccess(logicResponse);
                        }
                    }
                });
    }

    @Override
    public void getMatrixForPasswordChange(String password, String confirmationPassword) {
        // The presenter does not compare password with confirmationPassword; both are passed on as
        // given.
        fetch(passLogicUseCase.getMatrixForPasswordChange(password, confirmationPassword),
                new RequestResultListener<SecureMatrixResponse>() {
                    @Override
                    public void onRequestError(Throwable throwable) {
                        handleError(throwable);
                    }

                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onRequestSuccess(SecureMatrixResponse secureMatrixResponse) {
                        if (canShowSuccessOnView(secureMatrixResponse)) {
                            getView().onSetMatrixForPasswordChangeSuccess(secureMatrixResponse);
                        }
                    }
                });
    }

    @Override
    public void passLogicEnterpriseCHGPASS1(String companyId, String oldPassword, String newPassword) {
        // Adds companyId before the two passwords. The result reaches the view through the same
        // onPassLogicSuccess as passLogicCHGPASS1.
        fetch(passLogicUseCase.passLogicEnterpriseCHGPASS1(companyId, oldPassword, newPassword),
                new RequestResultListener<PassLogicResponse>() {
                    @Override
                    public void onRequestError(Throwable throwable) {
                        handleError(throwable);
                    }

                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onRequestSuccess(PassLogicResponse logicEnterpriseResponse) {
                        if (canShowSuccessOnView(logicEnterpriseResponse)) {
                            getView().onPassLogicSuccess(logicEnterpriseResponse);
                        }
                    }
                });
    }

    /**
     * Read when getScheduleData builds its request, so a new value affects only calls made after
     * it.
     */
    public void setFolerId(String folerId) {
        this.folerId = folerId;
    }

    /**
     * Used only by getScheduleData. getBadgeCount and getGroupScheduleMonth take their provider
     * number as an argument.
     */
    public void setScheduleProviderNo(int scheduleProviderNo) {
        this.scheduleProviderNo = scheduleProviderNo;
    }

    /**
     * Stores nothing in the presenter. The value goes straight to setActionResponse on the
     * schedule facade, the same facade the three month-schedule requests use.
     */
    public void setUri(String actionResponse) {
        this.getScheduleMonthUseCase.setActionResponse(actionResponse);
    }
}
