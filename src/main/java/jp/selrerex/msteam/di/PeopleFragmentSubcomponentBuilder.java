/*
 * Builder for PeopleFragmentSubcomponent that takes the MSTPeopleFragment instance to inject. It
 * is bound in PeopleFragmentBindingModule.
 */
package jp.selrerex.msteam.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;

@Subcomponent.Builder
public abstract class PeopleFragmentSubcomponentBuilder extends AndroidInjector.Builder<MSTPeopleFragment> {
}
