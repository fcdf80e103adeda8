/*
 * Binds MailListPresenter as the MailListActions implementation, with one instance per fragment
 * scope.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.di;

import dagger.Binds;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@dagger.Module
public abstract class MailListModule {
    @Binds
    @FragmentScoped
    abstract MailListActions providePresenter(MailListPresenter presenter);
}
