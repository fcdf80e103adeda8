/*
 * Fragment-scoped injector for MSTPeopleModeAllFragment whose bindings come from
 * PeopleModeAllPresenterModule. FragmentScoped objects there are shared only within one
 * subcomponent instance.
 */
package jp.selrerex.msteam.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.PeopleModeAllPresenterModule;

@FragmentScoped
@Subcomponent(modules = PeopleModeAllPresenterModule.class)
public interface PeopleModeAllFragmentSubcomponent extends AndroidInjector<MSTPeopleModeAllFragment> {
}
