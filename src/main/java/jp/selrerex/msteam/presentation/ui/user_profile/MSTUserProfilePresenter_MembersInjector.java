/*
 * Injects the fields of an existing MSTUserProfilePresenter. It sets the base presenter's
 * RequestManager fetcher first, then getProfileUserUseCase, taking each from its provider on every
 * injectMembers call.
 */
package jp.selrerex.msteam.presentation.ui.user_profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.msteam.domain.usecase.GetProfileUserUseCase;
import jp.selrerex.msteam.presentation.base.BaseApiPresenterMembersInjector;

public final class MSTUserProfilePresenter_MembersInjector implements MembersInjector<MSTUserProfilePresenter> {
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<GetProfileUserUseCase> getProfileUserUseCaseProvider;

  public MSTUserProfilePresenter_MembersInjector(
      Provider<RequestManager> fetcherProvider,
      Provider<GetProfileUserUseCase> getProfileUserUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.getProfileUserUseCaseProvider = getProfileUserUseCaseProvider;
  }

  public static MembersInjector<MSTUserProfilePresenter> create(
      Provider<RequestManager> fetcherProvider,
      Provider<GetProfileUserUseCase> getProfileUserUseCaseProvider) {
    return new MSTUserProfilePresenter_MembersInjector(fetcherProvider, getProfileUserUseCaseProvider);
  }

  @Override
  public void injectMembers(MSTUserProfilePresenter instance) {
    // The fetcher is set through the base presenter's injector helper rather than by assigning it
    // here.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    injectGetProfileUserUseCase(instance, getProfileUserUseCaseProvider.get());
  }

  /**
   * Assigns the package-visible field directly; the presenter factory also calls this right after
   * construction.
   */
  public static void injectGetProfileUserUseCase(
      MSTUserProfilePresenter instance, GetProfileUserUseCase getProfileUserUseCase) {
    instance.getProfileUserUseCase = getProfileUserUseCase;
  }
}
