/*
 * Stores the TaskListFragment to be injected and, once it is set, creates a
 * TaskListFragmentSubcomponentImpl tied to the given AppComponentImpl. seedInstance must be called
 * before build.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.task.di.TaskListFragmentSubcomponent;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;

final class TaskListFragmentSubcomponentBuilderImpl extends jp.selrerex.android.renew.task.di.TaskListFragmentSubcomponentBuilder {
  final AppComponentImpl appComponentImpl;

  private TaskListFragment seedInstance;

  TaskListFragmentSubcomponentBuilderImpl(AppComponentImpl appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public TaskListFragmentSubcomponent build() {
    // Calling build without a prior seedInstance call throws IllegalStateException naming the
    // fragment class.
    if (seedInstance == null) {
      throw new IllegalStateException(TaskListFragment.class.getCanonicalName() + " must be set");
    }
    return new TaskListFragmentSubcomponentImpl(appComponentImpl, this);
  }

  @Override
  public void seedInstance(TaskListFragment fragment) {
    // A null fragment is rejected here with NullPointerException, so the check in build only
    // catches a missing call.
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }
}
