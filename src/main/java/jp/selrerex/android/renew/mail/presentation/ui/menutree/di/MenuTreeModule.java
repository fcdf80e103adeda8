package jp.selrerex.android.renew.mail.presentation.ui.menutree.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class MenuTreeModule {
    /**
     * Binds the contract to MenuTreePresenter, with one instance per fragment scope.
     */
    @FragmentScoped
    @Binds
    abstract MenuTreePresenterContract providePresenter(MenuTreePresenter presenter);
}
