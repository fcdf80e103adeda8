/*
 * Response holding the single task read by getTaskDetail. The task is null on a failure code or
 * when the reply has no task element.
 */
package jp.selrerex.common.data.task;

import jp.selrerex.common.data.ApiResponse;

public class GetTaskResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	private TaskItem taskItem;

	public GetTaskResponse() {
	}

	public TaskItem getTaskItem() {
		return taskItem;
	}

	public void setTaskItem(TaskItem taskItem) {
		this.taskItem = taskItem;
	}
}
