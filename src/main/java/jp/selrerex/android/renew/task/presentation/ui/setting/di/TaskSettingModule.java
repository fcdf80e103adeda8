/*
 * Dagger module that lets task-setting code ask for the presenter contract and receive the
 * concrete presenter.
 */
package jp.selrerex.android.renew.task.presentation.ui.setting.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class TaskSettingModule {
    /**
     * Requests for TaskSettingPresenterContract resolve to TaskSettingPresenter, and one instance
     * is reused within the component carrying FragmentScoped.
     */
    @Binds
    @FragmentScoped
    abstract TaskSettingPresenterContract settingPresenter(TaskSettingPresenter presenter);
}
