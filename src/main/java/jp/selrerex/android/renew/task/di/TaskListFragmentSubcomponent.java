/*
 * Fragment-scoped subcomponent that injects TaskListFragment with TaskListPresenterModule's
 * bindings. FragmentScoped objects are shared within one instance of it.
 */
package jp.selrerex.android.renew.task.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_list.di.TaskListPresenterModule;

@Subcomponent(modules = {TaskListPresenterModule.class})
@FragmentScoped
public interface TaskListFragmentSubcomponent
        extends AndroidInjector<TaskListFragment> {
}
