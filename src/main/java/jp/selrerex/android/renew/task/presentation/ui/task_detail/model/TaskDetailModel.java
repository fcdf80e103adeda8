/*
 * Mutable holder around a single TaskItem, which can be replaced through the setter after
 * construction. The item is stored as given, and null is neither checked nor rejected.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_detail.model;

import jp.selrerex.common.data.task.TaskItem;

public class TaskDetailModel {
    /**
     * Not final, so setTaskItem can swap the item that getTaskItem later returns.
     */
    private TaskItem taskItem;

    public TaskDetailModel(TaskItem taskItem) {
        this.taskItem = taskItem;
    }

    public TaskItem getTaskItem() {
        return taskItem;
    }

    public void setTaskItem(TaskItem taskItem) {
        this.taskItem = taskItem;
    }
}
