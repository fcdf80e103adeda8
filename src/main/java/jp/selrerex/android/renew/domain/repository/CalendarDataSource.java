/*
 * Declares the calendar operations that the schedule use cases call: reading outlines and details,
 * registering, updating and removing schedules, and answering an invitation. Each operation
 * returns an RxJava Observable of its response type. The one exception is hasCacheData, which
 * answers synchronously.
 */
package jp.selrerex.android.renew.domain.repository;

import java.util.Calendar;

import io.reactivex.Observable;
import jp.selrerex.common.data.calendar.ScheduleItem;
import jp.selrerex.common.data.schedule.OutlineRequest;
import jp.selrerex.common.data.schedule.RegisterScheduleRequest;
import jp.selrerex.common.data.schedule.RegisterScheduleResponse;
import jp.selrerex.common.data.schedule.RemoveScheduleRequest;
import jp.selrerex.common.data.schedule.RemoveScheduleResponse;
import jp.selrerex.common.data.schedule.ScheduleDetailRequest;
import jp.selrerex.common.data.schedule.ScheduleDetailResponse;
import jp.selrerex.common.data.schedule.ScheduleUpdateRequest;
import jp.selrerex.common.data.schedule.ScheduleUpdateResult;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;

/**
 * Schedules of the calendar service.
 */
public interface CalendarDataSource {

    Observable<ScheduleDetailResponse> getScheduleDetail(ScheduleDetailRequest scheduleDetailRequest);

    Observable<ScheduleItem> getSchedulesDataFromCache(ScheduleDetailRequest scheduleDetailRequest);

    Observable<SchedulesOutlineResponse> getSchedulesOutline(OutlineRequest outlineRequest);

    /**
     * Returns a plain boolean rather than an Observable, so callers get the answer at once, on
     * their own thread.
     */
    boolean hasCacheData(Calendar beginSelectedDate, Calendar endSelectedDate);

    Observable<RegisterScheduleResponse> registerSchedule(RegisterScheduleRequest registerScheduleRequest);

    Observable<RemoveScheduleResponse> removeSchedule(RemoveScheduleRequest removeScheduleRequest);

    /**
     * Takes a ScheduleDetailRequest that carries an answer state, and replies with a detail
     * response type.
     */
    Observable<ScheduleDetailResponse> updateAnswerState(ScheduleDetailRequest scheduleChangeState);

    Observable<ScheduleUpdateResult> updateSchedule(ScheduleUpdateRequest scheduleUpdateRequest);
}
