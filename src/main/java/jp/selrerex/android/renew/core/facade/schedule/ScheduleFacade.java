/*
 * Prepares schedule requests and hands them to the injected ScheduleRepository, which runs the
 * fetch and returns Observables. The group list request gets the device time zone only when the
 * provider supports the time zone interface and the app's time zone type is 2 or 4. Monthly
 * requests take their folder and owner from an already fetched ScheduleGroupList.
 */
package jp.selrerex.android.renew.core.facade.schedule;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.data.calendar.model.CalendarScheduleManager;
import jp.selrerex.android.data.calendar.model.CalendarUtil;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.repository.schedule.ScheduleRepository;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.calendar.CalendarType;
import jp.selrerex.common.data.calendar.DateUtil;
import jp.selrerex.common.data.calendar.MenuFolderRequest;
import jp.selrerex.common.data.calendar.ScheduleGroupList;
import jp.selrerex.common.data.calendar.ScheduleGroupUtil;
import jp.selrerex.common.data.calendar.ScheduleRequest;
import jp.selrerex.common.data.calendar.ScheduleResponse;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.util.TimeZoneHelper;

/**
 * スケジュール関連のファサードクラス
 *
 */
public class ScheduleFacade {
    private final ScheduleRepository scheduleRepository;

    @Inject
    public ScheduleFacade(ScheduleRepository scheduleRepository) {
        this.scheduleRepository = scheduleRepository;
    }

    public Observable<ScheduleGroupList> getScheduleGroupListMonth(String sessionId, int providerNo, String folderId, FolderType folderType) {
        MenuFolderRequest menuFolderRequest = new MenuFolderRequest(sessionId, providerNo, folderId, folderType);
        // The service list comes from the application-wide global store under the key
        // "ServiceList" as a raw List and is used only for the time zone support check.
        List serviceItemList = (List) SelrerexRenewApplicationCore.getInstance().getGlobalObject("ServiceList");
        if (ServiceItemUtil.isAvailableTimeZoneInterface(serviceItemList, menuFolderRequest.getProviderNo())) {
            int timeZoneType = SelrerexApplication.getTimeZoneType();
            // Only types 2 and 4 attach the device zone; for any other type, or when the provider
            // lacks the interface, the request goes out with no time zone set.
            if (2 == timeZoneType || 4 == timeZoneType) {
                // 端末のタイムゾーンを mTimeZone にセットする
                menuFolderRequest.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
            }
        }
        return scheduleRepository.getScheduleGroupListMonth(menuFolderRequest);
    }

    public Observable<ScheduleResponse> getScheduleMonthClassic(ScheduleGroupList item) {
        String id = item.getFolderId();
        String ownerId = ScheduleGroupUtil.getOwnerUserId(item.getGroup());
        CalendarType calendarType = CalendarType.MONTHLY;
        Calendar mBaseDate = DateUtil.getBaseDate(1);

        ScheduleRequest scheduleRequest = new ScheduleRequest(item.getSessionId(), item.getProviderNo(), id, mBaseDate, calendarType);
        // The user id is the group's owner, not a caller-supplied value, so the schedule requested
        // is the owner's.
        scheduleRequest.setUserID(ownerId);
        scheduleRequest.setStart("first");
        return scheduleRepository.getScheduleMonthClassic(scheduleRequest);
    }

    /**
     * 予定情報概要取得
     */
    public Observable<SchedulesOutlineResponse> getScheduleMonthClassicVer2(
            final CalendarScheduleManager calendarManager, ServiceAccount mAccount, final String sessionId) {

        final Calendar baseBeginDate = CalendarUtil.getBeginDate(CalendarUtil.getMonthlyScheduleBeginDateType(mAccount));
        // The clone gives the repository two distinct Calendar objects for base begin and begin
        // date, so changing one cannot change the other.
        final Calendar beginDate = (Calendar) baseBeginDate.clone();

        // Passes no base end date, an offset count of 0 and no observer; the repository forwards
        // these to the calendar manager as given.
        return scheduleRepository.getScheduleMonthClassicVer2(calendarManager, sessionId, baseBeginDate, null, beginDate, 0, null);
    }

    public void setActionResponse(String action) {
        scheduleRepository.setActionResponse(action);
    }
}
