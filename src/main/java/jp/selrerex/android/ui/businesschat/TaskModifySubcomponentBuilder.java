/*
 * Holds the TaskModifyFragment to inject and, once it is set, builds a TaskModifySubcomponentImpl
 * from the shared component.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.task.di.TaskModifyFragmentSubcomponent;
import jp.selrerex.android.renew.task.di.TaskModifyFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;

final class TaskModifySubcomponentBuilder extends TaskModifyFragmentSubcomponentBuilder {

  private TaskModifyFragment seedInstance;
  final DaggerBusinessChatComponent component;

  TaskModifySubcomponentBuilder(DaggerBusinessChatComponent component) {
    this.component = component;
  }

  /**
   * Passes itself so the new subcomponent can read the seeded fragment; calling build before
   * seedInstance throws IllegalStateException naming the fragment class.
   */
  @Override
  public TaskModifyFragmentSubcomponent build() {
    if (seedInstance == null) {
      throw new IllegalStateException(TaskModifyFragment.class.getCanonicalName() + " must be set");
    }
    return new TaskModifySubcomponentImpl(component, this);
  }

  @Override
  public void seedInstance(TaskModifyFragment instance) {
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
