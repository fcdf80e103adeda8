/*
 * Operations a task editing screen calls on its presenter: load starting data, then save or delete
 * using a token.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify.di;

import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.common.data.task.TaskItem;

public interface TaskModifyPresenterContract extends Presenter<TaskModifyView> {
  void deleteTask(String token);

  void initData(TaskItem taskItem);

  void modifyTask(String token);
}
