/*
 * Dagger module that supplies MSTPeopleModeAllPresenter wherever PeopleModeAllPresenterContract is
 * requested, with the binding scoped by FragmentScoped.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class PeopleModeAllPresenterModule {

    @Binds
    @FragmentScoped
    abstract PeopleModeAllPresenterContract providePresenter(MSTPeopleModeAllPresenter presenter);

}
