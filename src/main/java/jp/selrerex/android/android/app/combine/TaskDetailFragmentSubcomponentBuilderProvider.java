package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.task.di.module.TaskDetailFragmentSubcomponentBuilder;

/**
 * Each get() returns a new TaskDetailFragmentSubcomponentBuilderImpl that holds the app component
 * handed over at construction.
 */
class TaskDetailFragmentSubcomponentBuilderProvider
    implements Provider<TaskDetailFragmentSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  TaskDetailFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public TaskDetailFragmentSubcomponentBuilder get() {
    return new TaskDetailFragmentSubcomponentBuilderImpl(appComponent);
  }
}
