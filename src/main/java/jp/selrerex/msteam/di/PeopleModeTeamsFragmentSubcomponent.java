/*
 * Fragment-scoped injector for MSTPeopleModeTeamsFragment, built from PeopleModeTeamsModule.
 * FragmentScoped objects from that module are shared only within one subcomponent instance.
 */
package jp.selrerex.msteam.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.PeopleModeTeamsModule;

@FragmentScoped
@Subcomponent(modules = PeopleModeTeamsModule.class)
public interface PeopleModeTeamsFragmentSubcomponent extends AndroidInjector<MSTPeopleModeTeamsFragment> {
}
