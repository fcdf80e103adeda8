/*
 * Reports a task chosen from a ServiceListView row or thumbnail.
 */
package jp.selrerex.android.ui.servicelist;

import jp.selrerex.common.tasks.StateId;
import jp.selrerex.common.tasks.TaskId;

public interface TaskClickListener {
	void onTaskClick(ServiceListView view, TaskId selectedTaskId, StateId selectedStateId);
}
