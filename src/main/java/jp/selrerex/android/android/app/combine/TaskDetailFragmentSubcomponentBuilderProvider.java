package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.task.di.TaskDetailFragmentSubcomponentBuilder;

/**
 * Each get() returns a new TaskDetailFragmentSubcomponentBuilder that holds the app component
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
    return new jp.selrerex.android.android.app.combine.TaskDetailFragmentSubcomponentBuilder(appComponent);
  }
}
