/*
 * Collects the TaskSettingFragment to be injected, then creates the injector subcomponent that
 * receives it; seedInstance must run before build.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.task.di.TaskSettingFragmentSubcomponent;
import jp.selrerex.android.renew.task.di.TaskSettingFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragment;

final class TaskSettingSubcomponentBuilderImpl extends TaskSettingFragmentSubcomponentBuilder {
  private TaskSettingFragment seedInstance;

  final DaggerBusinessChatComponent component;

  TaskSettingSubcomponentBuilderImpl(
      DaggerBusinessChatComponent component) {
    this.component = component;

  }

  @Override
  public TaskSettingFragmentSubcomponent build() {
    // Rejects build before seeding; the message uses the fragment class's canonical name followed
    // by " must be set".
    if (seedInstance == null) {
      throw new IllegalStateException(TaskSettingFragment.class.getCanonicalName()  + " must be set");
    }
    return new TaskSettingFragmentInjectorImpl(component, this);
  }

  @Override
  public void seedInstance(TaskSettingFragment instance) {
    this.seedInstance = Preconditions.checkNotNull(instance);
  }

}
