/*
 * Builder for PeopleModeTeamsFragmentSubcomponent that receives the MSTPeopleModeTeamsFragment
 * instance. PeopleModeTeamsFragmentBindingModule binds it as that fragment's injector factory.
 */
package jp.selrerex.msteam.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;

@Subcomponent.Builder
public abstract class PeopleModeTeamsFragmentSubcomponentBuilder
        extends AndroidInjector.Builder<MSTPeopleModeTeamsFragment> {
}
