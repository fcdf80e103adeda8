/*
 * Builds an OutlineRequest for one page of schedule outlines and returns the data source's
 * Observable. The use case keeps no paging state: the caller passes the offset, the continuation
 * flag and the running total on every call. hasCacheData passes straight through to the data
 * source.
 */
package jp.selrerex.android.renew.domain.usecase;

import java.util.Calendar;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.android.renew.domain.repository.CalendarDataSource;
import jp.selrerex.common.data.calendar.CalendarType;
import jp.selrerex.common.data.calendar.GroupMember;
import jp.selrerex.common.data.schedule.OutlineRequest;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;

/**
 * Loads one page of schedule outlines (Calendar.do getSchedulesOutline).
 */
public class GetSchedulesOutlineUseCase {

    private final CalendarDataSource calendarDataSource;

    @Inject
    public GetSchedulesOutlineUseCase(CalendarDataSource calendarDataSource) {
        this.calendarDataSource = calendarDataSource;
    }

    /**
     * @param member      member whose schedules are read, or null for the login user
     * @param isContinue  true for a page that continues an earlier one
     */
    public Observable<SchedulesOutlineResponse> getSchedulesOutlineResponse(int providerNo, String folderId,
            GroupMember member, Calendar baseBeginDate, Calendar beginDate, Calendar baseEndDate,
            boolean isContinue, int offsetCount, int currentTotalCount, CalendarType calendarType,
            String sessionId) {
        // The base begin date, begin date and calendar type go to the constructor; the remaining
        // fields are set after it.
        final OutlineRequest request = new OutlineRequest(sessionId, providerNo, baseBeginDate, beginDate, calendarType);
        request.setFolderId(folderId);
        request.setOffsetCount(offsetCount);
        request.setIsContinue(isContinue);
        request.setCurrentTotalCount(currentTotalCount);
        // A null end date leaves the request's own default in place rather than setting null.
        if (baseEndDate != null) {
            request.setBaseEndDate(baseEndDate);
        }
        // A null member leaves the user ID unset, which selects the login user as the parameter
        // doc says.
        if (member != null) {
            request.setUserId(member.getUserID());
        }
        // Runs after every other field is set, just before the request is handed over.
        ScheduleTimeZone.apply(request, providerNo);
        return calendarDataSource.getSchedulesOutline(request);
    }

    public boolean hasCacheData(Calendar beginSelectedDate, Calendar endSelectedDate) {
        return calendarDataSource.hasCacheData(beginSelectedDate, endSelectedDate);
    }
}
