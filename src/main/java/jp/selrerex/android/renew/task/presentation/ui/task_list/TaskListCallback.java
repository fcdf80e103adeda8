/*
 * Lets task list rows report selection changes, status toggles with their position, and requests
 * to confirm deleting chosen tasks.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_list;

import java.util.List;

import jp.selrerex.common.data.task.TaskItem;

public interface TaskListCallback {
    void itemSelectionChanged();
    void changeTaskItemStatus(boolean fromUser, int position, TaskItem item);
    void showDeleteTaskConfirm(final List<TaskItem> items, final boolean isAllSelected);
}
