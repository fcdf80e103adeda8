/*
 * Fragment-scoped injector for MSTPeopleFragment using PeoplePresenterModule, which sits directly
 * in the people package rather than in a di subpackage.
 */
package jp.selrerex.msteam.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.people.PeoplePresenterModule;

@FragmentScoped
@Subcomponent(modules = PeoplePresenterModule.class)
public interface PeopleFragmentSubcomponent extends AndroidInjector<MSTPeopleFragment> {
}
