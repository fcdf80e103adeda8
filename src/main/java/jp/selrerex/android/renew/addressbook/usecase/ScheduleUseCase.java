/*
 * Builds schedule queries covering one week and delegates them to ServiceRepository. getGroupList
 * works out a Sunday-based week around a base date. It passes the week's start and end, a display
 * date equal to the start, and two zoom values fixed at zero. getSchedule sends a weekly
 * ScheduleRequest for one user, starting from the base date. setActionResponse forwards an action
 * string to that repository.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import java.util.Calendar;

import javax.inject.Inject;

import jp.selrerex.android.data.calendar.model.CalendarScheduleManager;
import jp.selrerex.android.data.calendar.model.CalendarUtil;
import jp.selrerex.android.renew.addressbook.repository.ServiceRepository;
import jp.selrerex.common.data.calendar.CalendarType;
import jp.selrerex.common.data.calendar.DateUtil;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleRequest;
import jp.selrerex.common.data.calendar.ScheduleResponse;
import jp.selrerex.common.data.schedule.CalendarAction;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;

public class ScheduleUseCase {

    private final ServiceRepository scheduleRepository;

    @Inject
    public ScheduleUseCase(ServiceRepository repository) {
        this.scheduleRepository = repository;
    }

    public Observable<SchedulesOutlineResponse> getGroupList(CalendarScheduleManager calendarScheduleManager,
                                                     CalendarAction calendarAction,
                                                     String startPage,
                                                     ScheduleGroup groupTypeSelected){
        Calendar calendar = DateUtil.getBaseDate(2);
        // Start is the Sunday that begins the week holding the base date, and end is that week's
        // end. Both come from the same calendar object.
        Calendar dateStart = CalendarUtil.createBeginningOfWeekBasedSunday(calendar);
        Calendar dateEnd = CalendarUtil.createEndOfWeek(calendar);

        // A clone, so that any change the repository makes to the display date cannot shift
        // dateStart, which is passed separately.
        Calendar mShowDate = (Calendar) dateStart.clone();
        // Both zoom values are always zero here. They are plain locals despite the m prefix.
        int mEndZoomNow = 0;
        int mStartZoomNow = 0;
        return scheduleRepository.getGroupList(
                calendarScheduleManager,
                calendarAction,
                startPage,
                dateStart,
                dateEnd,
                groupTypeSelected,
                mShowDate,
                mEndZoomNow,
                mStartZoomNow);
    }

    public Observable<ScheduleResponse> getSchedule(String sessionId, int providerNo, String userId){
        Calendar  calendar = DateUtil.getBaseDate(2);
        // The third argument is an empty string and the range type is WEEKLY. The user id and the
        // literal start value "first" are set afterwards.
        ScheduleRequest scheduleRequest = new ScheduleRequest(sessionId, providerNo, "", calendar, CalendarType.WEEKLY);
        scheduleRequest.setUserID(userId);
        scheduleRequest.setStart("first");
        return scheduleRepository.getSchedule(scheduleRequest);
    }

    public void setActionResponse(String action) {
        // Changes state held by the repository that serves both getGroupList and getSchedule. The
        // string is not checked.
        this.scheduleRepository.setActionResponse(action);
    }
}
