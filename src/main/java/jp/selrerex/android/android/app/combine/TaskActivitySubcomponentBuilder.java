/*
 * Collects the TaskActivity to inject and creates a TaskActivitySubcomponentImpl bound to the
 * shared application component. build refuses to run until a non-null activity has been seeded.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.task.di.TaskActivitySubcomponent;
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;

final class TaskActivitySubcomponentBuilder extends jp.selrerex.android.renew.task.di.TaskActivitySubcomponentBuilder {
  final AppComponentImpl appComponent;

  private TaskActivity seedInstance;

  TaskActivitySubcomponentBuilder(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public TaskActivitySubcomponent build() {
    // Calling build before seedInstance throws IllegalStateException naming the activity class.
    if (seedInstance == null) {
      throw new IllegalStateException(TaskActivity.class.getCanonicalName() + " must be set");
    }
    return new TaskActivitySubcomponentImpl(appComponent, this);
  }

  @Override
  public void seedInstance(TaskActivity activity) {
    // checkNotNull rejects a null activity at seeding time with a NullPointerException.
    this.seedInstance = Preconditions.checkNotNull(activity);
  }
}
