/*
 * Dagger module that binds MailSettingPresenterContract to the injectable MailSettingPresenter,
 * with one instance per FragmentScoped component.
 */
package jp.selrerex.android.renew.mail.presentation.ui.setting.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class MailSettingModule {

    @Binds
    @FragmentScoped
    abstract MailSettingPresenterContract providePresenter(MailSettingPresenter MailSettingPresenter);
}
