/*
 * Declares the schedule operations: fetching a detail or an outline, registering, removing,
 * updating, and updating an answer. Each takes its own request object and throws HttpException or
 * ServerException on failure.
 */
package jp.selrerex.common.data.schedule;

import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.HttpException;

public interface CalendarAction {
	ScheduleDetailResponse getScheduleDetail(ScheduleDetailRequest req) throws HttpException, ServerException;

	SchedulesOutlineResponse getSchedulesOutline(OutlineRequest req) throws HttpException, ServerException;

	RegisterScheduleResponse registerSchedule(RegisterScheduleRequest req) throws HttpException, ServerException;

	RemoveScheduleResponse removeSchedule(RemoveScheduleRequest req) throws HttpException, ServerException;

	/**
	 * Takes a ScheduleDetailRequest, the request type that carries answerState, and returns the
	 * detail response.
	 */
	ScheduleDetailResponse updateAnswerState(ScheduleDetailRequest req) throws HttpException, ServerException;

	ScheduleUpdateResult updateSchedule(ScheduleUpdateRequest req) throws HttpException, ServerException;
}
