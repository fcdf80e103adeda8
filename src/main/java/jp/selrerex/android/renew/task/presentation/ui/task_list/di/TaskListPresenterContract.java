/*
 * Declares what callers can ask of the task list presenter: first load and retry, fetching
 * updates, bulk and single removal, folder change, completion toggle, done-filter toggle, and
 * adding a created task.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_list.di;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.task.TaskItem;

public interface TaskListPresenterContract extends Presenter<TaskListView> {
    void getFirstTaskList(boolean isRefresh);

    void reloadData();

    void getUpdateTask();

    void removeTaskAPI(List<String> listTaskId);

    void updateTaskParams(FolderItem item);

    void updateTaskDoneStatus(TaskItem item, int position);

    void showHideTaskDone();

    void removeTaskFromCurrentList(TaskItem deletedTask);

    void insertCreatedItem(TaskItem createdTask);
}
