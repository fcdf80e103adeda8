/*
 * Dagger module binding the teams-mode presenter interface to MSTPeopleModeTeamsPresenter, with
 * one instance per fragment scope.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class PeopleModeTeamsModule {
    @FragmentScoped
    @Binds
    abstract MSTPeopleModeTeamsPresenterInterface providePeoplePresenter(
            MSTPeopleModeTeamsPresenter presenter
    );
}
