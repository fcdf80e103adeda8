/*
 * Records the TaskSettingFragment a subcomponent is built for and then creates a
 * TaskSettingFragmentSubcomponentImpl bound to the parent component. seedInstance must receive a
 * non-null fragment before build is called.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.task.di.TaskSettingFragmentSubcomponent;
import jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragment;

final class TaskSettingFragmentSubcomponentBuilder extends jp.selrerex.android.renew.task.di.TaskSettingFragmentSubcomponentBuilder {
  private TaskSettingFragment seedInstance;

  final AppComponentImpl appComponentImpl;

  TaskSettingFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl1) {
    this.appComponentImpl = appComponentImpl1;
  }

  @Override
  public TaskSettingFragmentSubcomponent build() {
    // An unseeded builder fails here with an IllegalStateException naming the fragment's canonical
    // class name. A null seed has already failed earlier, inside seedInstance.
    if(seedInstance==null) {
      throw new IllegalStateException(TaskSettingFragment.class.getCanonicalName() + " must be set");
    }
    return new TaskSettingFragmentSubcomponentImpl(appComponentImpl, this);
  }

  @Override
  public void seedInstance(TaskSettingFragment fragment) {
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }
}
