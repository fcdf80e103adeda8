/*
 * Presenter contract for task settings, tied to TaskSettingView and adding no methods.
 */
package jp.selrerex.android.renew.task.presentation.ui.setting.di;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

public interface TaskSettingPresenterContract extends Presenter<TaskSettingView> {
}
