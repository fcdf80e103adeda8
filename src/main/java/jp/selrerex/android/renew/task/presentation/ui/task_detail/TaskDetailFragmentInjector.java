/*
 * Dagger member injector for TaskDetailFragment. It fills the fields of the fragment's base
 * classes first, then its own presenter. Each injectMembers call takes one fresh value from each
 * provider.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_detail;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.di.TaskDetailPresenter;

public final class TaskDetailFragmentInjector implements MembersInjector<TaskDetailFragment> {
    /**
     * Supplies the child fragment injector needed by the DaggerFragment base class.
     */
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    /**
     * Supplies the CompiledErrorDump field declared by the BaseFragment hierarchy.
     */
    private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;
    /**
     * Supplies the concrete TaskDetailPresenter, not the contract type.
     */
    private final Provider<TaskDetailPresenter> taskDetailPresenterProvider;

    public TaskDetailFragmentInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
                                      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
                                      Provider<TaskDetailPresenter> taskDetailPresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.taskDetailPresenterProvider = taskDetailPresenterProvider;
    }

    @Override
    public void injectMembers(TaskDetailFragment instance) {
        // Inherited fields are set before the fragment's own field, so base-class state is in
        // place by the time the presenter is assigned.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, this.childFragmentInjectorProvider.get());
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, this.dumpToIgnoreCompiledErrorProvider.get());
        injectTaskDetailPresenter(instance, this.taskDetailPresenterProvider.get());
    }

    /**
     * Static entry point that wraps the three providers; it takes no value from them until
     * injectMembers runs.
     */
    public static MembersInjector<TaskDetailFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider, Provider<TaskDetailPresenter> taskDetailPresenterProvider) {
        return new TaskDetailFragmentInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, taskDetailPresenterProvider);
    }

    /**
     * Writes the field directly, so TaskDetailFragment.taskDetailPresenter must be visible to this
     * class in the same package.
     */
    public static void injectTaskDetailPresenter(TaskDetailFragment instance, TaskDetailPresenter taskDetailPresenter) {
        instance.taskDetailPresenter = taskDetailPresenter;
    }
}
