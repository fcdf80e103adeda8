/*
 * Builder for MainActivitySubcomponent, bound by MainActivityBindingModule as the MSTMainActivity
 * injector factory.
 */
package jp.selrerex.msteam.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;

@Subcomponent.Builder
public abstract class MainActivitySubcomponentBuilder extends AndroidInjector.Builder<MSTMainActivity> {
}
