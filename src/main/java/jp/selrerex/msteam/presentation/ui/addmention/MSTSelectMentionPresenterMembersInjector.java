/*
 * Sets the injectable fields of an existing presenter: the request manager held by the base
 * presenter and the use case field. injectMembers reads both providers on every call. The static
 * injectGetUserOfTeamUseCase sets only the use case, so the factory can reuse it.
 */
package jp.selrerex.msteam.presentation.ui.addmention;

import dagger.MembersInjector;
import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.msteam.domain.usecase.GetUserOfTeamUseCase;
import jp.selrerex.msteam.presentation.base.BaseApiPresenterMembersInjector;

public final class MSTSelectMentionPresenterMembersInjector
    implements MembersInjector<MSTSelectMentionPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<GetUserOfTeamUseCase> getUserOfTeamUseCaseProvider;

  public MSTSelectMentionPresenterMembersInjector(
      Provider<RequestManager> fetcherProvider,
      Provider<GetUserOfTeamUseCase> getUserOfTeamUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.getUserOfTeamUseCaseProvider = getUserOfTeamUseCaseProvider;
  }

  @Override
  public void injectMembers(MSTSelectMentionPresenter instance) {
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    // This direct write needs the field to stay package-visible in the presenter's package.
    instance.getUserOfTeamUseCase = getUserOfTeamUseCaseProvider.get();
  }

  public static MembersInjector<MSTSelectMentionPresenter> create(
      Provider<RequestManager> fetcherProvider,
      Provider<GetUserOfTeamUseCase> getUserOfTeamUseCaseProvider) {
    return new MSTSelectMentionPresenterMembersInjector(
        fetcherProvider, getUserOfTeamUseCaseProvider);
  }

  /**
   * Overwrites any use case already passed in through the constructor.
   */
  public static void injectGetUserOfTeamUseCase(
      MSTSelectMentionPresenter instance, GetUserOfTeamUseCase getUserOfTeamUseCase) {
    instance.getUserOfTeamUseCase = getUserOfTeamUseCase;
  }
}
