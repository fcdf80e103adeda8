/*
 * Dagger module that binds SettingPresenter to MemoSettingPresenter, with one instance kept per
 * FragmentScoped scope.
 */
package jp.selrerex.android.renew.memo.presentation.ui.setting.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class MemoSettingModule {

    @Binds
    @FragmentScoped
    abstract SettingPresenter settingPresenter(MemoSettingPresenter settingPresenter);

}
