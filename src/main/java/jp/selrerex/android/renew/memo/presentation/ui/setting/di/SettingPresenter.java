package jp.selrerex.android.renew.memo.presentation.ui.setting.di;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

/**
 * Fixes MemoSettingView as the view type of the settings presenter.
 */
public interface SettingPresenter extends  Presenter<MemoSettingView>{
}
