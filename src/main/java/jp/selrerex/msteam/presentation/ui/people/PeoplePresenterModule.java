/*
 * Dagger module binding PeoplePresenter to MSTPeoplePresenter with FragmentScoped, so requests for
 * the interface receive the concrete presenter.
 */
package jp.selrerex.msteam.presentation.ui.people;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class PeoplePresenterModule {

    @Binds
    @FragmentScoped
    abstract PeoplePresenter providePeoplePresenter(MSTPeoplePresenter presenter);
}
