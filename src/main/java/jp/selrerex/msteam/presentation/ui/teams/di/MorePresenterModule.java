/*
 * Dagger module that binds MSTTeamsPresenter as the implementation of MSTTeamsPresenterContract
 * under FragmentScoped, so a request for the contract receives that presenter.
 */
package jp.selrerex.msteam.presentation.ui.teams.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsPresenter;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsPresenterContract;

@Module
public abstract class MorePresenterModule {

  @Binds
  @FragmentScoped
  abstract MSTTeamsPresenterContract provideMorePresenter(MSTTeamsPresenter presenter);
}
