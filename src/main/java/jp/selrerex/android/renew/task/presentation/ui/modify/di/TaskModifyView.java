/*
 * Callbacks the presenter makes after a successful create, delete or update, plus the loading
 * display from LoadingView.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify.di;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;
import jp.selrerex.common.data.task.TaskItem;

public interface TaskModifyView extends LoadingView {
  void onCreateTaskSuccess(TaskItem taskItem);

  void onDeleteTaskSuccess();

  void onUpdateTaskSuccess(TaskItem taskItem);
}
