/*
 * Records the TaskDetailFragment being injected and then creates a
 * TaskDetailFragmentSubcomponentImpl that shares the given AppComponentImpl, so seedInstance must
 * be called before build.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;
import jp.selrerex.android.renew.task.di.TaskDetailFragmentSubcomponent;

final class TaskDetailFragmentSubcomponentBuilder extends jp.selrerex.android.renew.task.di.TaskDetailFragmentSubcomponentBuilder {
    private TaskDetailFragment seedInstance;
    final AppComponentImpl appComponentImpl;

    TaskDetailFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public TaskDetailFragmentSubcomponent build() {
        // Enforces that call order: calling build before seedInstance throws IllegalStateException
        // naming the fragment class.
        if(seedInstance == null)
            throw new IllegalStateException(TaskDetailFragment.class.getCanonicalName() + " must be set");

        return new TaskDetailFragmentSubcomponentImpl(appComponentImpl, this);
    }

    @Override
    public void seedInstance(TaskDetailFragment instance) {
        // checkNotNull rejects a null fragment here, so the check in build only fails when this
        // method was never called.
        this.seedInstance = Preconditions.checkNotNull(instance);
    }
}
