/*
 * Fragment-scoped injector for MSTTeamsFragment. It uses MorePresenterModule from teams.di, not
 * the more.di module of the same name used for MSTMoreFragment.
 */
package jp.selrerex.msteam.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.di.MorePresenterModule;

@FragmentScoped
@Subcomponent(modules = MorePresenterModule.class)
public interface TeamsFragmentSubcomponent extends AndroidInjector<MSTTeamsFragment> {
}
