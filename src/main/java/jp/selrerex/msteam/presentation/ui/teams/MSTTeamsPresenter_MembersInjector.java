/*
 * Sets the injectable fields of an existing MSTTeamsPresenter. It first sets the inherited
 * RequestManager field through BaseApiPresenterMembersInjector, then the two use case fields.
 * MSTTeamsPresenter_Factory also calls the static injectGetTeamsUseCase and
 * injectGetChannelOfTeamUseCase after constructing a presenter. A change to their signatures
 * therefore affects both classes.
 */
package jp.selrerex.msteam.presentation.ui.teams;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.msteam.domain.usecase.GetChannelOfTeamUseCase;
import jp.selrerex.msteam.domain.usecase.GetTeamsUseCase;
import jp.selrerex.msteam.presentation.base.BaseApiPresenterMembersInjector;

public final class MSTTeamsPresenter_MembersInjector
    implements MembersInjector<MSTTeamsPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<GetTeamsUseCase> getTeamsUseCaseProvider;

  private final Provider<GetChannelOfTeamUseCase> getChannelOfTeamUseCaseProvider;

  /**
   * The parameter order is fetcherProvider first and the use case providers after it, the reverse
   * of MSTTeamsPresenter_Factory.
   */
  public MSTTeamsPresenter_MembersInjector(Provider<RequestManager> fetcherProvider,
      Provider<GetTeamsUseCase> getTeamsUseCaseProvider,
      Provider<GetChannelOfTeamUseCase> getChannelOfTeamUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.getTeamsUseCaseProvider = getTeamsUseCaseProvider;
    this.getChannelOfTeamUseCaseProvider = getChannelOfTeamUseCaseProvider;
  }

  public static MembersInjector<MSTTeamsPresenter> create(
      Provider<RequestManager> fetcherProvider,
      Provider<GetTeamsUseCase> getTeamsUseCaseProvider,
      Provider<GetChannelOfTeamUseCase> getChannelOfTeamUseCaseProvider) {
    return new MSTTeamsPresenter_MembersInjector(fetcherProvider, getTeamsUseCaseProvider, getChannelOfTeamUseCaseProvider);
  }

  @Override
  public void injectMembers(MSTTeamsPresenter instance) {
    // The fetcher is set before the use cases, and each provider is queried once per injectMembers
    // call.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    injectGetTeamsUseCase(instance, getTeamsUseCaseProvider.get());
    injectGetChannelOfTeamUseCase(instance, getChannelOfTeamUseCaseProvider.get());
  }

  /**
   * Writes the field directly, replacing any value the constructor already stored.
   */
  public static void injectGetTeamsUseCase(MSTTeamsPresenter instance,
      GetTeamsUseCase getTeamsUseCase) {
    instance.getTeamsUseCase = getTeamsUseCase;
  }

  public static void injectGetChannelOfTeamUseCase(MSTTeamsPresenter instance,
      GetChannelOfTeamUseCase getChannelOfTeamUseCase) {
    instance.getChannelOfTeamUseCase = getChannelOfTeamUseCase;
  }
}
