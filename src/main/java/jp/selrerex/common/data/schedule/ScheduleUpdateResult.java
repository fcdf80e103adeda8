/*
 * Response bean for a schedule update. It holds a list of ScheduleIdChange entries and adds it to
 * what ApiResponse carries. The list is null until its setter runs.
 */
package jp.selrerex.common.data.schedule;

import java.util.List;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.calendar.ScheduleIdChange;

public class ScheduleUpdateResult extends ApiResponse {
	private static final long serialVersionUID = 1L;

	/**
	 * Stored and returned as the same reference, with no copy, so changes made by the caller to
	 * the list show up here.
	 */
	private List<ScheduleIdChange> updateScheduleList;

	public ScheduleUpdateResult() {
	}

	public List<ScheduleIdChange> getUpdateScheduleList() {
		return updateScheduleList;
	}

	public void setUpdateScheduleList(List<ScheduleIdChange> updateScheduleList) {
		this.updateScheduleList = updateScheduleList;
	}
}
