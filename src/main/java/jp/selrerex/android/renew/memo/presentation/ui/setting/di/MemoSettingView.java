package jp.selrerex.android.renew.memo.presentation.ui.setting.di;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;

/**
 * Adds nothing beyond what LoadingView already requires.
 */
public interface MemoSettingView extends LoadingView{
}
