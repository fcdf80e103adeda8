/*
 * Presenter for the memo settings screen; it adds nothing to BaseApiPresenter except the
 * SettingPresenter type.
 */
package jp.selrerex.android.renew.memo.presentation.ui.setting.di;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;

public class MemoSettingPresenter extends BaseApiPresenter<MemoSettingView>
        implements SettingPresenter{
    @Inject
    public MemoSettingPresenter(){
    }
}
