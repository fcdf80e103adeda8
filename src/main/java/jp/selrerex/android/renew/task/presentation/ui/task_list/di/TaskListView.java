/*
 * Declares the callbacks the presenter uses to drive the task list display: delivering the whole
 * list, the toolbar spinner, the reload button and refresh icon, removal by id, insert and update
 * by position, the selection count, select-all mode and the session id.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_list.di;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;
import jp.selrerex.common.data.task.TaskItem;

public interface TaskListView extends LoadingView {
    void onGetTaskListSuccessfully(List<TaskItem> tasks);

    void showToolbarLoading();

    void hideToolbarLoading();

    void showReloadButton();

    void hideReloadButton();

    void hideRefreshIcon();

    void removeListTaskItem(List<String> deletedItemList);

    void removeItem(String deletedId);

    void insertOneItem(int position);

    void updateItem(int position, boolean isComplete);

    void changeDisplaySelectedCount();

    void insertItem(int insertIndex, int pos);

    boolean isSelectAllMode();

    String getSessionId();
}
