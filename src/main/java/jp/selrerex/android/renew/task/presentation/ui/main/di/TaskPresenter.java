/*
 * Presenter for TaskView that takes its API handling from BaseApiPresenterV2 and stores a
 * TaskParams value set by callers.
 */
package jp.selrerex.android.renew.task.presentation.ui.main.di;

import javax.inject.Inject;

import jp.selrerex.android.data.task.TaskParams;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2;

public class TaskPresenter extends BaseApiPresenterV2<TaskView>
    implements TaskPresenterContract {
  /**
   * Null until setTaskParams is called; the getter returns whatever was last set.
   */
  private TaskParams taskParams;

  @Inject
  public TaskPresenter() {
  }

  public TaskParams getTaskParams() {
    return taskParams;
  }

  public void setTaskParams(TaskParams taskParams) {
    this.taskParams = taskParams;
  }
}
