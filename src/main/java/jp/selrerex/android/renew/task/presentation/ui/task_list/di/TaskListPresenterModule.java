/*
 * Binds TaskListPresenter as the TaskListPresenterContract implementation, with one instance per
 * ActivityScope.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_list.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class TaskListPresenterModule {

    @Binds
    @ActivityScope
    abstract TaskListPresenterContract taskPresenter(TaskListPresenter detailPresenter);
}
