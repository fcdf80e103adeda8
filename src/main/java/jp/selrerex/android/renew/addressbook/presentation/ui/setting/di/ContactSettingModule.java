/*
 * Binds ContactSettingPresenterContract to ContactSettingPresenter, giving one shared instance per
 * fragment scope.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.setting.di;

import dagger.Binds;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@dagger.Module
public abstract class ContactSettingModule{

    @Binds
    @FragmentScoped
    abstract ContactSettingPresenterContract contactSettingPresenter (ContactSettingPresenter presenter);
}
