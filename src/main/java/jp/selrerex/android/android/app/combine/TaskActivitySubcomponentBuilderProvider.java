package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.task.di.TaskActivitySubcomponentBuilder;

/**
 * Each get() returns a fresh TaskActivitySubcomponentBuilder bound to the app component passed
 * at construction.
 */
class TaskActivitySubcomponentBuilderProvider
    implements Provider<TaskActivitySubcomponentBuilder> {
  final AppComponentImpl appComponent;

  TaskActivitySubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public TaskActivitySubcomponentBuilder get() {
    return new jp.selrerex.android.android.app.combine.TaskActivitySubcomponentBuilder(appComponent);
  }
}
