/*
 * Dagger module that makes TaskDetailPresenter the provider of TaskDetailPresenterContract.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_detail.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class TaskDetailPresenterModule {

    /**
     * ActivityScope on this binding means the component carrying that scope reuses one presenter
     * for every request of the contract.
     */
    @Binds
    @ActivityScope
    abstract TaskDetailPresenterContract taskDetailModule(TaskDetailPresenter presenter);
}
