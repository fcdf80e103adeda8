package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.task.di.TaskLeftMenuFragmentSubcomponentBuilder;

/**
 * Each get() creates a new TaskLeftMenuFragmentSubcomponentBuilder that shares the app
 * component stored by this provider.
 */
class TaskLeftMenuFragmentSubcomponentBuilderProvider
    implements Provider<TaskLeftMenuFragmentSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  TaskLeftMenuFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public TaskLeftMenuFragmentSubcomponentBuilder get() {
    return new jp.selrerex.android.android.app.combine.TaskLeftMenuFragmentSubcomponentBuilder(appComponent);
  }
}
