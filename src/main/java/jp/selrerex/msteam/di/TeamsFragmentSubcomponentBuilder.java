/*
 * Builder for TeamsFragmentSubcomponent, seeded with the MSTTeamsFragment instance and bound in
 * TeamsFragmentBindingModule.
 */
package jp.selrerex.msteam.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;

@Subcomponent.Builder
public abstract class TeamsFragmentSubcomponentBuilder extends AndroidInjector.Builder<MSTTeamsFragment> {
}
