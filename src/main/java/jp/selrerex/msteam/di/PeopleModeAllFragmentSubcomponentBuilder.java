/*
 * Builder that takes the MSTPeopleModeAllFragment instance and yields
 * PeopleModeAllFragmentSubcomponent. It is bound as that fragment's injector factory.
 */
package jp.selrerex.msteam.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;

@Subcomponent.Builder
public abstract class PeopleModeAllFragmentSubcomponentBuilder extends AndroidInjector.Builder<MSTPeopleModeAllFragment> {
}
