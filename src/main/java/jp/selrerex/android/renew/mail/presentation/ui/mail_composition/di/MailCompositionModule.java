/*
 * Dagger module that binds MailCompositionPresenter wherever a Presenter is requested, and marks
 * that binding FragmentScoped so one instance is reused within each such scope.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class MailCompositionModule {

    @FragmentScoped
    @Binds
    public abstract Presenter providePresenter(MailCompositionPresenter mailCompositionPresenter);
}
