/*
 * Builds a presenter for the dependency graph. It constructs the presenter with a use case, then
 * sets the inherited request manager and the use case field through the members injectors. create
 * wraps two providers in a factory, while newMSTSelectMentionPresenter builds an instance with no
 * field injection at all.
 */
package jp.selrerex.msteam.presentation.ui.addmention;

import dagger.internal.Factory;
import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.msteam.domain.usecase.GetUserOfTeamUseCase;
import jp.selrerex.msteam.presentation.base.BaseApiPresenterMembersInjector;

public final class MSTSelectMentionPresenterFactory implements Factory<MSTSelectMentionPresenter> {
  private final Provider<GetUserOfTeamUseCase> getUserOfTeamUseCaseProvider;

  private final Provider<RequestManager> fetcherProvider;

  public MSTSelectMentionPresenterFactory(
      Provider<GetUserOfTeamUseCase> getUserOfTeamUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    this.getUserOfTeamUseCaseProvider = getUserOfTeamUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public MSTSelectMentionPresenter get() {
    // The use case provider is called twice, once for the constructor and once for the field. A
    // provider that is not scoped may therefore return two different objects, and the one written
    // to the field wins.
    MSTSelectMentionPresenter instance =
        new MSTSelectMentionPresenter(getUserOfTeamUseCaseProvider.get());
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    MSTSelectMentionPresenterMembersInjector.injectGetUserOfTeamUseCase(
        instance, getUserOfTeamUseCaseProvider.get());
    return instance;
  }

  public static Factory<MSTSelectMentionPresenter> create(
      Provider<GetUserOfTeamUseCase> getUserOfTeamUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    return new MSTSelectMentionPresenterFactory(getUserOfTeamUseCaseProvider, fetcherProvider);
  }

  public static MSTSelectMentionPresenter newMSTSelectMentionPresenter(
      GetUserOfTeamUseCase getUserOfTeamUseCase) {
    return new MSTSelectMentionPresenter(getUserOfTeamUseCase);
  }
}
