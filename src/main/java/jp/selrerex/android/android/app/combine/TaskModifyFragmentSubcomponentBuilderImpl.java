/*
 * Stores the TaskModifyFragment to be injected and, once it is set, creates a
 * TaskModifyFragmentSubcomponentImpl tied to the given AppComponentImpl. seedInstance must be
 * called before build.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.task.di.TaskModifyFragmentSubcomponent;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;

final class TaskModifyFragmentSubcomponentBuilderImpl extends jp.selrerex.android.renew.task.di.TaskModifyFragmentSubcomponentBuilder {
  final AppComponentImpl appComponentImpl;

  private TaskModifyFragment seedInstance;

  TaskModifyFragmentSubcomponentBuilderImpl(AppComponentImpl appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public TaskModifyFragmentSubcomponent build() {
    // Calling build without a prior seedInstance call throws IllegalStateException naming the
    // fragment class.
    if (seedInstance == null) {
      throw new IllegalStateException(TaskModifyFragment.class.getCanonicalName() + " must be set");
    }
    return new TaskModifyFragmentSubcomponentImpl(appComponentImpl, this);
  }

  @Override
  public void seedInstance(TaskModifyFragment fragment) {
    // A null fragment is rejected here with NullPointerException, so the check in build only
    // catches a missing call.
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }
}
