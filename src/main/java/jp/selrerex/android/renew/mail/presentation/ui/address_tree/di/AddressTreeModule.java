/*
 * Dagger module that binds AddressTreePresenter wherever an AddressTreePresenterContract is
 * injected, keeping one instance per activity scope.
 */
package jp.selrerex.android.renew.mail.presentation.ui.address_tree.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class AddressTreeModule {

    @ActivityScope
    @Binds
    abstract AddressTreePresenterContract providePresenter(AddressTreePresenter addressTreePresenter);
}
