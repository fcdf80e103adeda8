/*
 * Builds a RemoveScheduleRequest for one schedule of a given user on a target date. It applies the
 * device time zone when allowed and returns the data source's Observable.
 */
package jp.selrerex.android.renew.domain.usecase;

import java.util.Calendar;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.android.renew.domain.repository.CalendarDataSource;
import jp.selrerex.common.data.schedule.RemoveScheduleRequest;
import jp.selrerex.common.data.schedule.RemoveScheduleResponse;

/**
 * Deletes a schedule (Calendar.do removeSchedule).
 */
public class RemoveScheduleUseCase {

    private final CalendarDataSource calendarDataSource;

    @Inject
    public RemoveScheduleUseCase(CalendarDataSource calendarDataSource) {
        this.calendarDataSource = calendarDataSource;
    }

    public Observable<RemoveScheduleResponse> removeEvent(String sessionId, int providerNo, String scheduleId,
            String userId, Calendar targetDate) {
        // Each value is passed on as given; no null or range checks are made here.
        final RemoveScheduleRequest request = new RemoveScheduleRequest(sessionId, providerNo, scheduleId);
        request.setUserId(userId);
        request.setTargetDate(targetDate);
        ScheduleTimeZone.apply(request, providerNo);
        return calendarDataSource.removeSchedule(request);
    }
}
