/*
 * Reads one schedule's detail from the server or from the cache, and sends the user's answer to an
 * invitation. getSchedulesDetailResponse and updateAnswerState share state: the first stores the
 * schedule ID, and the second sends its answer for that stored ID. The detail must therefore be
 * requested before answering, and each new detail request changes which schedule the next answer
 * goes to. Reading from the cache leaves the stored ID untouched.
 */
package jp.selrerex.android.renew.domain.usecase;

import java.util.Calendar;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.android.renew.domain.repository.CalendarDataSource;
import jp.selrerex.common.data.calendar.ScheduleItem;
import jp.selrerex.common.data.schedule.ScheduleDetailRequest;
import jp.selrerex.common.data.schedule.ScheduleDetailResponse;

/**
 * Detail of one schedule (Calendar.do getScheduleDetail) and the answer to its invitation
 * (Calendar.do updateAnswerState).
 */
public class GetScheduleDetailUseCase {

    private final CalendarDataSource calendarDataSource;

    /** Schedule of the last detail request; the answer applies to it. */
    private String scheduleId;

    @Inject
    public GetScheduleDetailUseCase(CalendarDataSource calendarDataSource) {
        this.calendarDataSource = calendarDataSource;
    }

    public Observable<ScheduleDetailResponse> getSchedulesDetailResponse(int providerNo, String userId,
            Calendar targetDate, String sessionId, String scheduleId, boolean other) {
        // The ID is stored before the request is built, so it is kept even if the returned
        // Observable is never subscribed or fails.
        this.scheduleId = scheduleId;
        final ScheduleDetailRequest request = new ScheduleDetailRequest(sessionId, providerNo, scheduleId);
        request.setUserId(userId);
        request.setOther(other);
        request.setTargetDate(targetDate);
        ScheduleTimeZone.apply(request, providerNo);
        return calendarDataSource.getScheduleDetail(request);
    }

    /**
     * The schedule as cached by the outline loads; no server call.
     */
    public Observable<ScheduleItem> getSchedulesDataFromCache(String userId, String scheduleId, Calendar targetDate) {
        // No session or provider is given and no time zone is applied; only the user, schedule ID
        // and target date are set.
        final ScheduleDetailRequest request = new ScheduleDetailRequest(null, 0, scheduleId);
        request.setUserId(userId);
        request.setTargetDate(targetDate);
        return calendarDataSource.getSchedulesDataFromCache(request);
    }

    public Observable<ScheduleDetailResponse> updateAnswerState(int providerNo, String sessionId, String userId,
            String answerState) {
        // Uses the ID stored by the last getSchedulesDetailResponse, or null before any such call;
        // no target date or time zone is set.
        final ScheduleDetailRequest request = new ScheduleDetailRequest(sessionId, providerNo, scheduleId);
        request.setUserId(userId);
        request.setAnswerState(answerState);
        return calendarDataSource.updateAnswerState(request);
    }
}
