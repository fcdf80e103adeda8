/*
 * Sets the injectable fields of an MSTPeopleModeAllPresenter that already exists. injectMembers
 * takes one value from each provider per call. It sets the fetcher declared on the base API
 * presenter first, then the use case field. The static injectGetAllUserUseCase is also called by
 * MSTPeopleModeAllPresenterFactory after it constructs a presenter.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import dagger.MembersInjector;
import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.msteam.domain.usecase.GetAllUserUseCase;
import jp.selrerex.msteam.presentation.base.BaseApiPresenterMembersInjector;

public final class MSTPeopleModeAllPresenterMembersInjector
    implements MembersInjector<MSTPeopleModeAllPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<GetAllUserUseCase> getAllUserUseCaseProvider;

  public MSTPeopleModeAllPresenterMembersInjector(
      Provider<RequestManager> fetcherProvider, Provider<GetAllUserUseCase> getAllUserUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.getAllUserUseCaseProvider = getAllUserUseCaseProvider;
  }

  public static MembersInjector<MSTPeopleModeAllPresenter> create(
      Provider<RequestManager> fetcherProvider, Provider<GetAllUserUseCase> getAllUserUseCaseProvider) {
    return new MSTPeopleModeAllPresenterMembersInjector(
        fetcherProvider, getAllUserUseCaseProvider);
  }

  @Override
  public void injectMembers(MSTPeopleModeAllPresenter instance) {
    // The base-class field is filled before the subclass field, the same order the factory uses.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    injectGetAllUserUseCase(instance, getAllUserUseCaseProvider.get());
  }

  /**
   * Writes the package-visible field directly, which is why this class sits in the presenter's own
   * package.
   */
  public static void injectGetAllUserUseCase(
      MSTPeopleModeAllPresenter instance, GetAllUserUseCase getAllUserUseCase) {
    instance.getAllUserUseCase = getAllUserUseCase;
  }
}
