/*
 * Dagger Factory that builds the teams-mode presenter. get() constructs it with both use cases
 * from their providers, then injects members in the same way as
 * PeopleModeTeamsPresenterMembersInjector: first the base presenter's fetcher, then the two
 * use-case fields. create() and newMSTPeopleModeTeamsPresenter are static entry points for wiring
 * code.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.msteam.domain.usecase.GetTeamsUseCase;
import jp.selrerex.msteam.domain.usecase.GetUserOfTeamUseCase;
import jp.selrerex.msteam.presentation.base.BaseApiPresenterMembersInjector;

public final class PeopleModeTeamsPresenterFactory implements Factory<MSTPeopleModeTeamsPresenter> {
  private final Provider<GetTeamsUseCase> getTeamsUseCaseProvider;

  private final Provider<GetUserOfTeamUseCase> getUserOfTeamUseCaseProvider;

  private final Provider<RequestManager> fetcherProvider;

  public PeopleModeTeamsPresenterFactory(
      Provider<GetTeamsUseCase> getTeamsUseCaseProvider,
      Provider<GetUserOfTeamUseCase> getUserOfTeamUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    this.getTeamsUseCaseProvider = getTeamsUseCaseProvider;
    this.getUserOfTeamUseCaseProvider = getUserOfTeamUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  public static Factory<MSTPeopleModeTeamsPresenter> create(
      Provider<GetTeamsUseCase> getTeamsUseCaseProvider,
      Provider<GetUserOfTeamUseCase> getUserOfTeamUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    return new PeopleModeTeamsPresenterFactory(
        getTeamsUseCaseProvider, getUserOfTeamUseCaseProvider, fetcherProvider);
  }

  /**
   * Only runs the constructor, so the fetcher is not injected; a caller using this path must
   * inject members itself, for example through PeopleModeTeamsPresenterMembersInjector.
   */
  public static MSTPeopleModeTeamsPresenter newMSTPeopleModeTeamsPresenter(
      GetTeamsUseCase getTeamsUseCase, GetUserOfTeamUseCase getUserOfTeamUseCase) {
    return new MSTPeopleModeTeamsPresenter(getTeamsUseCase, getUserOfTeamUseCase);
  }

  @Override
  public MSTPeopleModeTeamsPresenter get() {
    // Each use-case provider is asked twice, once here and once for field injection below; whether
    // both calls give the same object depends on how the provider is scoped.
    MSTPeopleModeTeamsPresenter instance =
        new MSTPeopleModeTeamsPresenter(getTeamsUseCaseProvider.get(), getUserOfTeamUseCaseProvider.get());
    // The fetcher is injected before the use-case fields, matching the order used in
    // injectMembers.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    PeopleModeTeamsPresenterMembersInjector.injectGetTeamsUseCase(instance, getTeamsUseCaseProvider.get());
    PeopleModeTeamsPresenterMembersInjector.injectGetUserOfTeamUseCase(instance, getUserOfTeamUseCaseProvider.get());
    return instance;
  }
}
