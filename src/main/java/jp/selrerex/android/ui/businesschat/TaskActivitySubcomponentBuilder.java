/*
 * Collects the TaskActivity to be injected, then creates its injector tied to the parent
 * component.
 */
package jp.selrerex.android.ui.businesschat;

import static dagger.internal.Preconditions.checkNotNull;

import jp.selrerex.android.renew.task.di.TaskActivitySubcomponent;
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;

final class TaskActivitySubcomponentBuilder extends jp.selrerex.android.renew.task.di.TaskActivitySubcomponentBuilder {
  private final DaggerBusinessChatComponent component;

  private TaskActivity seedInstance;

  TaskActivitySubcomponentBuilder(DaggerBusinessChatComponent component) {
    this.component = component;
  }

  @Override
  public void seedInstance(TaskActivity activity) {
    // Rejects a null activity with NullPointerException.
    this.seedInstance = checkNotNull(activity);
  }

  @Override
  public TaskActivitySubcomponent build() {
    // build requires seedInstance to have run first. Otherwise it throws IllegalStateException
    // naming TaskActivity.
    if (seedInstance == null) {
      throw new IllegalStateException(TaskActivity.class.getCanonicalName() + " must be set");
    }
    return new TaskActivityInjectorImpl(component, this);
  }
}
