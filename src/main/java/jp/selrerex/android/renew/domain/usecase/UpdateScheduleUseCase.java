package jp.selrerex.android.renew.domain.usecase;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.android.renew.domain.repository.CalendarDataSource;
import jp.selrerex.common.data.calendar.ScheduleItem;
import jp.selrerex.common.data.schedule.ScheduleUpdateRequest;
import jp.selrerex.common.data.schedule.ScheduleUpdateResult;

/**
 * Saves a changed schedule (Calendar.do updateSchedule).
 */
public class UpdateScheduleUseCase {

    private final CalendarDataSource calendarDataSource;

    @Inject
    public UpdateScheduleUseCase(CalendarDataSource calendarDataSource) {
        this.calendarDataSource = calendarDataSource;
    }

    public Observable<ScheduleUpdateResult> updateEvent(String sessionId, int providerNo, ScheduleItem schedule) {
        // Unlike registration, no participants, folder or registration type are copied; only the
        // schedule ID, times, time zone IDs, subject, place and memo are.
        final ScheduleUpdateRequest request = new ScheduleUpdateRequest(sessionId, providerNo,
                schedule.getScheduleID(), schedule.getBegin(), schedule.getEnd(),
                schedule.getmBeginTimezoneId(), schedule.getmEndTimezoneId(), schedule.getSubject(),
                schedule.getPlace(), schedule.getMemo());
        // The owner comes from the schedule itself rather than from the caller.
        request.setUserId(schedule.getUserID());
        ScheduleTimeZone.apply(request, providerNo);
        return calendarDataSource.updateSchedule(request);
    }
}
