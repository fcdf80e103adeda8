/*
 * Collects the TaskListFragment to be injected and then creates a TaskListFragmentInjectorImpl
 * bound to the parent component.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.task.di.TaskListFragmentSubcomponent;
import jp.selrerex.android.renew.task.di.TaskListFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;

final class TaskListSubcomponentBuilder extends TaskListFragmentSubcomponentBuilder {
  private TaskListFragment seedInstance;
  final DaggerBusinessChatComponent component;

  TaskListSubcomponentBuilder(DaggerBusinessChatComponent component) {
    this.component = component;
  }

  @Override
  public TaskListFragmentSubcomponent build() {
    // seedInstance must be called before build; if it was not, the exception message names
    // TaskListFragment's canonical class name.
    if (seedInstance == null) {
      throw new IllegalStateException(TaskListFragment.class.getCanonicalName() + " must be set");
    }

    return new TaskListFragmentInjectorImpl(component, this);
  }

  @Override
  public void seedInstance(TaskListFragment taskListFragment) {
    // A null argument is rejected here with NullPointerException, so the null check in build only
    // catches a seedInstance call that never happened.
    this.seedInstance = Preconditions.checkNotNull(taskListFragment);
  }
}
