/*
 * Each get() returns a new TaskListFragmentSubcomponentBuilderImpl typed as
 * TaskListFragmentSubcomponentBuilder, built around the app component given to this provider at
 * construction.
 */
package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.task.di.TaskListFragmentSubcomponentBuilder;

class TaskListFragmentSubcomponentBuilderProvider
    implements Provider<TaskListFragmentSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  TaskListFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public TaskListFragmentSubcomponentBuilder get() {
    return new TaskListFragmentSubcomponentBuilderImpl(appComponent);
  }
}
