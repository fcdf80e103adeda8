/*
 * Records the TaskLeftMenuFragment being injected and, once it is set, creates a
 * TaskLeftMenuFragmentSubcomponentImpl that shares the given AppComponentImpl; seedInstance has to
 * come before build.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragment;
import jp.selrerex.android.renew.task.di.TaskLeftMenuFragmentSubcomponent;

final class TaskLeftMenuFragmentSubcomponentBuilder
        extends jp.selrerex.android.renew.task.di.TaskLeftMenuFragmentSubcomponentBuilder {
    private TaskLeftMenuFragment seedInstance;
    final AppComponentImpl appComponentImpl;

    TaskLeftMenuFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public TaskLeftMenuFragmentSubcomponent build() {
        // Calling build without a seeded fragment throws IllegalStateException, and the message
        // starts with the fragment's canonical class name.
        if(seedInstance == null)
            throw new IllegalStateException(TaskLeftMenuFragment.class.getCanonicalName()
                    + " must be set");

        return new TaskLeftMenuFragmentSubcomponentImpl(appComponentImpl, this);
    }

    @Override
    public void seedInstance(TaskLeftMenuFragment instance) {
        // A null fragment throws here through checkNotNull, so build fails only when this method
        // was never called.
        this.seedInstance = Preconditions.checkNotNull(instance);
    }
}
