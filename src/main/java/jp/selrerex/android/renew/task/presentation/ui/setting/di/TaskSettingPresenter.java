/*
 * Presenter for the task-setting screen; it adds nothing to its base class yet.
 */
package jp.selrerex.android.renew.task.presentation.ui.setting.di;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;

public class TaskSettingPresenter extends BaseApiPresenter<TaskSettingView> implements TaskSettingPresenterContract {

    /**
     * With this no-argument constructor Dagger can build the presenter; the fetcher is set
     * afterwards by member injection.
     */
    @Inject
    public TaskSettingPresenter() {

    }
}
