/*
 * Performs field injection on a teams-mode presenter that already exists. injectMembers takes one
 * value from each provider, writes the RequestManager through the base presenter's injector, then
 * sets the two use-case fields through the static helpers below.
 * PeopleModeTeamsPresenterFactory.get() calls the same helpers, so both paths set the same fields
 * in the same order.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.msteam.domain.usecase.GetTeamsUseCase;
import jp.selrerex.msteam.domain.usecase.GetUserOfTeamUseCase;
import jp.selrerex.msteam.presentation.base.BaseApiPresenterMembersInjector;

public final class PeopleModeTeamsPresenterMembersInjector
    implements MembersInjector<MSTPeopleModeTeamsPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<GetTeamsUseCase> getTeamsUseCaseProvider;

  private final Provider<GetUserOfTeamUseCase> getUserOfTeamUseCaseProvider;

  public PeopleModeTeamsPresenterMembersInjector(
      Provider<RequestManager> fetcherProvider,
      Provider<GetTeamsUseCase> getTeamsUseCaseProvider,
      Provider<GetUserOfTeamUseCase> getUserOfTeamUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.getTeamsUseCaseProvider = getTeamsUseCaseProvider;
    this.getUserOfTeamUseCaseProvider = getUserOfTeamUseCaseProvider;
  }

  public static MembersInjector<MSTPeopleModeTeamsPresenter> create(
      Provider<RequestManager> fetcherProvider,
      Provider<GetTeamsUseCase> getTeamsUseCaseProvider,
      Provider<GetUserOfTeamUseCase> getUserOfTeamUseCaseProvider) {
    return new PeopleModeTeamsPresenterMembersInjector(
        fetcherProvider, getTeamsUseCaseProvider, getUserOfTeamUseCaseProvider);
  }

  /**
   * Each call asks the providers again, so injecting the same presenter twice may replace earlier
   * values with new ones, depending on the providers' scoping.
   */
  @Override
  public void injectMembers(MSTPeopleModeTeamsPresenter instance) {
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    injectGetTeamsUseCase(instance, getTeamsUseCaseProvider.get());
    injectGetUserOfTeamUseCase(instance, getUserOfTeamUseCaseProvider.get());
  }

  /**
   * Writes the field directly, so the presenter's getTeamsUseCase field must stay visible from
   * this package; both this class and the factory rely on that.
   */
  public static void injectGetTeamsUseCase(
      MSTPeopleModeTeamsPresenter instance, GetTeamsUseCase getTeamsUseCase) {
    instance.getTeamsUseCase = getTeamsUseCase;
  }

  public static void injectGetUserOfTeamUseCase(
      MSTPeopleModeTeamsPresenter instance, GetUserOfTeamUseCase getUserOfTeamUseCase) {
    instance.getUserOfTeamUseCase = getUserOfTeamUseCase;
  }
}
