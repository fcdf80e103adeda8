/*
 * Binds MailDetailRenewPresenter as the Presenter for Dagger, scoped to the fragment, so each
 * injection within one fragment scope shares a single presenter.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class MailDetailRenewModule {
    @FragmentScoped
    @Binds
    public abstract Presenter providePresenter(MailDetailRenewPresenter mailDetailPresenter);
}
