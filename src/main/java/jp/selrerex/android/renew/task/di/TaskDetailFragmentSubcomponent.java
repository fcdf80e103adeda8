/*
 * Fragment-scoped subcomponent that injects TaskDetailFragment with TaskDetailPresenterModule's
 * bindings. Each instance of it keeps its own FragmentScoped objects.
 */
package jp.selrerex.android.renew.task.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.di.TaskDetailPresenterModule;

@Subcomponent(modules = {TaskDetailPresenterModule.class})
@FragmentScoped
public interface TaskDetailFragmentSubcomponent
        extends AndroidInjector<TaskDetailFragment> {
}
