/*
 * Dagger module that makes MSTMorePresenter the implementation handed out wherever
 * MoreFragmentPresenter is requested, with the binding scoped by FragmentScoped.
 */
package jp.selrerex.msteam.presentation.ui.more.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.more.MSTMorePresenter;
import jp.selrerex.msteam.presentation.ui.more.MoreFragmentPresenter;

@Module
public abstract class MorePresenterModule {

    @Binds
    @FragmentScoped
    abstract MoreFragmentPresenter provideMorePresenter(MSTMorePresenter presenter);
}
