package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.task.di.TaskSettingFragmentSubcomponentBuilder;

/**
 * Each get() creates a fresh TaskSettingFragmentSubcomponentBuilder bound to the app component
 * kept in this provider.
 */
class TaskSettingFragmentSubcomponentBuilderProvider
    implements Provider<TaskSettingFragmentSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  TaskSettingFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public TaskSettingFragmentSubcomponentBuilder get() {
    return new jp.selrerex.android.android.app.combine.TaskSettingFragmentSubcomponentBuilder(appComponent);
  }
}
