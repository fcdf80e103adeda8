/*
 * Supplies TaskModifyFragmentSubcomponentBuilder values by constructing a fresh
 * TaskModifyFragmentSubcomponentBuilderImpl on each get(). Each one is wired to the app component
 * this provider stores.
 */
package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.task.di.TaskModifyFragmentSubcomponentBuilder;

class TaskModifyFragmentSubcomponentBuilderProvider
    implements Provider<TaskModifyFragmentSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  TaskModifyFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public TaskModifyFragmentSubcomponentBuilder get() {
    return new TaskModifyFragmentSubcomponentBuilderImpl(appComponent);
  }
}
