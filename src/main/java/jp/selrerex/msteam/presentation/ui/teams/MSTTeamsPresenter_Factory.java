/*
 * Builds a new MSTTeamsPresenter on every get call. get passes both use cases to the constructor,
 * then sets the inherited RequestManager field. It also sets both use case fields again through
 * MSTTeamsPresenter_MembersInjector, so each use case provider's get runs twice per presenter.
 * newMSTTeamsPresenter builds a presenter straight from the two use cases and does not set the
 * RequestManager field.
 */
package jp.selrerex.msteam.presentation.ui.teams;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.msteam.domain.usecase.GetChannelOfTeamUseCase;
import jp.selrerex.msteam.domain.usecase.GetTeamsUseCase;
import jp.selrerex.msteam.presentation.base.BaseApiPresenterMembersInjector;

public final class MSTTeamsPresenter_Factory implements Factory<MSTTeamsPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<GetTeamsUseCase> getTeamsUseCaseProvider;

  private final Provider<GetChannelOfTeamUseCase> getChannelOfTeamUseCaseProvider;

  /**
   * The parameter order is the two use case providers first and fetcherProvider last, while
   * MSTTeamsPresenter_MembersInjector takes fetcherProvider first.
   */
  public MSTTeamsPresenter_Factory(Provider<GetTeamsUseCase> getTeamsUseCaseProvider,
      Provider<GetChannelOfTeamUseCase> getChannelOfTeamUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    this.fetcherProvider = fetcherProvider;
    this.getTeamsUseCaseProvider = getTeamsUseCaseProvider;
    this.getChannelOfTeamUseCaseProvider = getChannelOfTeamUseCaseProvider;
  }

  @Override
  public MSTTeamsPresenter get() {
    MSTTeamsPresenter instance = new MSTTeamsPresenter(getTeamsUseCaseProvider.get(), getChannelOfTeamUseCaseProvider.get());
    // The fetcher is set before get returns, so a presenter handed out by this factory already has
    // the RequestManager its fetch calls rely on.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    MSTTeamsPresenter_MembersInjector.injectGetTeamsUseCase(instance, getTeamsUseCaseProvider.get());
    MSTTeamsPresenter_MembersInjector.injectGetChannelOfTeamUseCase(instance, getChannelOfTeamUseCaseProvider.get());
    return instance;
  }

  /**
   * Static factory taking the providers in the same order as the constructor.
   */
  public static Factory<MSTTeamsPresenter> create(
      Provider<GetTeamsUseCase> getTeamsUseCaseProvider,
      Provider<GetChannelOfTeamUseCase> getChannelOfTeamUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    return new MSTTeamsPresenter_Factory(getTeamsUseCaseProvider, getChannelOfTeamUseCaseProvider, fetcherProvider);
  }

  public static MSTTeamsPresenter newMSTTeamsPresenter(GetTeamsUseCase getTeamsUseCase,
      GetChannelOfTeamUseCase getChannelOfTeamUseCase) {
    return new MSTTeamsPresenter(getTeamsUseCase, getChannelOfTeamUseCase);
  }
}
