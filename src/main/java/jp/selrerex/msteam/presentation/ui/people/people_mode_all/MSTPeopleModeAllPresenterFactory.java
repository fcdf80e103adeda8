/*
 * Builds MSTPeopleModeAllPresenter instances for dependency injection. get() constructs the
 * presenter with a use case from one provider. It then sets the fetcher field declared on the base
 * API presenter. Last, it sets the use case field again through the members injector.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import dagger.internal.Factory;
import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.msteam.domain.usecase.GetAllUserUseCase;
import jp.selrerex.msteam.presentation.base.BaseApiPresenterMembersInjector;

public final class MSTPeopleModeAllPresenterFactory implements Factory<MSTPeopleModeAllPresenter> {
  private final Provider<GetAllUserUseCase> getAllUserUseCaseProvider;

  private final Provider<RequestManager> fetcherProvider;

  public MSTPeopleModeAllPresenterFactory(
      Provider<GetAllUserUseCase> getAllUserUseCaseProvider, Provider<RequestManager> fetcherProvider) {
    this.getAllUserUseCaseProvider = getAllUserUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  /**
   * Wraps the two providers in a new factory; nothing is resolved until get() is called.
   */
  public static Factory<MSTPeopleModeAllPresenter> create(
      Provider<GetAllUserUseCase> getAllUserUseCaseProvider, Provider<RequestManager> fetcherProvider) {
    return new MSTPeopleModeAllPresenterFactory(getAllUserUseCaseProvider, fetcherProvider);
  }

  /**
   * Calls the constructor directly with no providers, so it can be used when the use case is
   * already at hand.
   */
  public static MSTPeopleModeAllPresenter newMSTPeopleModeAllPresenter(
          GetAllUserUseCase getAllUserUseCase) {
    return new MSTPeopleModeAllPresenter(getAllUserUseCase);
  }
  @Override
  public MSTPeopleModeAllPresenter get() {
    // getAllUserUseCaseProvider.get() is called twice per instance, once for the constructor and
    // once for field injection; whether both calls return the same object depends on how the
    // provider is scoped.
    MSTPeopleModeAllPresenter instance =
        newMSTPeopleModeAllPresenter(getAllUserUseCaseProvider.get());
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    MSTPeopleModeAllPresenterMembersInjector.injectGetAllUserUseCase(
        instance, getAllUserUseCaseProvider.get());
    return instance;
  }
}
