/*
 * Injects a TaskListFragment's dependencies from three providers: the child fragment injector, a
 * CompiledErrorDump and the task list presenter. Each injectMembers call queries every provider
 * once. It writes the values through the framework's and base fragment's static injectors, then
 * through its own presenter setter.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_list;

import android.support.v4.app.Fragment;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.task.presentation.ui.task_list.di.TaskListPresenter;

/**
 * The instance holds only providers, so values are fetched when injectMembers runs, not when the
 * injector is built.
 */
public final class TaskListFragmentInjector implements MembersInjector<TaskListFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;
    private final Provider<TaskListPresenter> taskListPresenterProvider;

    public TaskListFragmentInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjector, Provider<CompiledErrorDump> dumpToIgnoreCompiledError, Provider<TaskListPresenter> taskListPresenter) {
        this.childFragmentInjectorProvider = childFragmentInjector;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledError;
        this.taskListPresenterProvider = taskListPresenter;
    }

    /**
     * Gives the same result as the constructor, exposed as a static factory taking the three
     * providers.
     */
    public static MembersInjector<TaskListFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjector, Provider<CompiledErrorDump> dumpToIgnoreCompiledError, Provider<TaskListPresenter> taskListPresenter) {
        return new TaskListFragmentInjector(childFragmentInjector, dumpToIgnoreCompiledError, taskListPresenter);
    }

    /**
     * Writes the field directly, so taskListPresenter must be visible within this package.
     */
    public static void injectTaskListPresenter(TaskListFragment instance, TaskListPresenter taskListPresenter) {
        instance.taskListPresenter = taskListPresenter;
    }

    /**
     * Fields are filled from the furthest base class inward: the child fragment injector first,
     * then the base fragment's dump, and the presenter last.
     */
    @Override
    public void injectMembers(TaskListFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, this.childFragmentInjectorProvider.get());
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, this.dumpToIgnoreCompiledErrorProvider.get());
        injectTaskListPresenter(instance, this.taskListPresenterProvider.get());
    }
}
