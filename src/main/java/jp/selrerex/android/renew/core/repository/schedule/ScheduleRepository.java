/*
 * Declares the schedule data operations the schedule facade relies on: a monthly schedule fetch, a
 * schedule group list fetch, a monthly outline fetch run through a CalendarScheduleManager, and a
 * setter for the action string. Each fetch returns an RxJava Observable.
 */
package jp.selrerex.android.renew.core.repository.schedule;

import io.reactivex.Observable;

import java.util.Calendar;

import jp.selrerex.android.data.calendar.model.CalendarScheduleManager;
import jp.selrerex.android.data.calendar.model.ScheduleOutlineObserver;
import jp.selrerex.common.data.calendar.MenuFolderRequest;
import jp.selrerex.common.data.calendar.ScheduleGroupList;
import jp.selrerex.common.data.calendar.ScheduleRequest;
import jp.selrerex.common.data.calendar.ScheduleResponse;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;

public interface ScheduleRepository {
    Observable<ScheduleResponse> getScheduleMonthClassic(ScheduleRequest scheduleRequest);

    Observable<ScheduleGroupList> getScheduleGroupListMonth(MenuFolderRequest menuFolderRequest);

    Observable<SchedulesOutlineResponse> getScheduleMonthClassicVer2(CalendarScheduleManager calendarManager, String sessionId, Calendar baseBeginDate, Calendar baseEndDate, Calendar beginDate, int offsetCount, ScheduleOutlineObserver observer);

    void setActionResponse(String action);
}
