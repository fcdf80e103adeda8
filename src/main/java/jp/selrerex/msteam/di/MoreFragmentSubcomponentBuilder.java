/*
 * Subcomponent builder type that produces an AndroidInjector for MSTMoreFragment, seeded with the
 * fragment instance.
 */
package jp.selrerex.msteam.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;

@Subcomponent.Builder
public abstract class MoreFragmentSubcomponentBuilder extends AndroidInjector.Builder<MSTMoreFragment> {
}
