/*
 * Dagger module that binds two presenter interfaces to concrete classes: a request for
 * MailActivityPresenter receives MailPresenter, and a request for AddressTreePresenterContract
 * receives AddressTreePresenter. Both bindings are activity-scoped, so within a component of that
 * scope one instance of each is shared.
 */
package jp.selrerex.android.renew.mail.presentation.ui.main.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.di.AddressTreePresenter;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.di.AddressTreePresenterContract;

@Module
public abstract class MailPresenterModule {

    @ActivityScope
    @Binds
    abstract MailActivityPresenter provideMailActivityPresenter(MailPresenter mailPresenter);

    @ActivityScope
    @Binds
    abstract AddressTreePresenterContract provideAddressTreePresenter(AddressTreePresenter addressTreePresenter);

}
