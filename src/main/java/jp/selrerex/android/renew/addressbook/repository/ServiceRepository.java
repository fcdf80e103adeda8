package jp.selrerex.android.renew.addressbook.repository;

import io.reactivex.Observable;

import java.util.Calendar;

import jp.selrerex.android.data.calendar.model.CalendarScheduleManager;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleRequest;
import jp.selrerex.common.data.calendar.ScheduleResponse;
import jp.selrerex.common.data.schedule.CalendarAction;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.data.service.ServiceListResponse;
import jp.selrerex.common.data.service.ServiceRequest;

/**
 * Repository for getting service/schedule info
 */
public interface ServiceRepository {

	/**
	 * Get list of available functions
	 *
	 * @param serviceRequest service request info
	 */
	Observable<ServiceListResponse> getAvailableFunction(ServiceRequest serviceRequest);

	/**
	 * Get a schedule form schedule info
	 *
	 * @param scheduleRequest schedule info
	 */
	Observable<ScheduleResponse> getSchedule(ScheduleRequest scheduleRequest);

	/**
	 * Get a list of schedule in group
	 *
	 * @param dayKey day key
	 * @param startDate start date
	 * @param endDate end date
	 * @param groups schedule group
	 * @param targetDate target date
	 * @param startPos start pos
	 * @param count count
	 */
	Observable<SchedulesOutlineResponse> getGroupList(CalendarScheduleManager scheduleManager,
											  CalendarAction mode, String dayKey,
											  Calendar startDate, Calendar endDate,
											  ScheduleGroup groups, Calendar targetDate,
											  int startPos, int count);

	/**
	 * Takes a unid and returns nothing, so any effect stays inside the repository.
	 */
	void setActionResponse(String unid);
}
