/*
 * Collects the TaskLeftMenuFragment to inject through seedInstance, which rejects null. build
 * refuses to run until a fragment has been seeded, then creates the subcomponent from the parent
 * component and this builder.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.task.di.TaskLeftMenuFragmentSubcomponent;
import jp.selrerex.android.renew.task.di.TaskLeftMenuFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragment;

final class TaskLeftMenuSubcomponentBuilderImpl extends TaskLeftMenuFragmentSubcomponentBuilder {
  final DaggerBusinessChatComponent component;

  private TaskLeftMenuFragment seedInstance;

  TaskLeftMenuSubcomponentBuilderImpl(DaggerBusinessChatComponent component) {
    this.component = component;
  }

  @Override
  public TaskLeftMenuFragmentSubcomponent build() {
    // build throws IllegalStateException, naming the fragment class, if seedInstance was never
    // called.
    if (seedInstance == null) {
      throw new IllegalStateException(TaskLeftMenuFragment.class.getCanonicalName() + " must be set");
    }
    return new TaskLeftMenuSubcomponentImpl(component, this);
  }

  @Override
  public void seedInstance(TaskLeftMenuFragment instance) {
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
