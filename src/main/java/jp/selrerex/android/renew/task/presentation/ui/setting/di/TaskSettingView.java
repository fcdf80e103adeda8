/*
 * View contract for task settings, with only the loading behaviour of LoadingView.
 */
package jp.selrerex.android.renew.task.presentation.ui.setting.di;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;

public interface TaskSettingView extends LoadingView {
}
