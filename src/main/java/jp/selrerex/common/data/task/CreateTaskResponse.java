/*
 * Response holding the task returned by insertTask. The task is null when the result code is not
 * success or the reply has no task element.
 */
package jp.selrerex.common.data.task;

import jp.selrerex.common.data.ApiResponse;

public class CreateTaskResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	private TaskItem taskItem;

	public CreateTaskResponse() {
	}

	public TaskItem getTaskItem() {
		return taskItem;
	}

	public void setTaskItem(TaskItem taskItem) {
		this.taskItem = taskItem;
	}
}
