/*
 * Builds MSTUserProfilePresenter instances from a use-case provider and a RequestManager provider.
 * get() constructs the presenter with one use case and injects the fetcher into the base
 * presenter. It then assigns getProfileUserUseCase again through the members injector. So the
 * use-case provider is queried twice per instance, and the field keeps the second value.
 */
package jp.selrerex.msteam.presentation.ui.user_profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.msteam.domain.usecase.GetProfileUserUseCase;
import jp.selrerex.msteam.presentation.base.BaseApiPresenterMembersInjector;

public final class MSTUserProfilePresenter_Factory implements Factory<MSTUserProfilePresenter> {
  private final Provider<GetProfileUserUseCase> getProfileUserUseCaseProvider;

  private final Provider<RequestManager> fetcherProvider;

  public MSTUserProfilePresenter_Factory(
      Provider<GetProfileUserUseCase> getProfileUserUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    this.getProfileUserUseCaseProvider = getProfileUserUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public MSTUserProfilePresenter get() {
    MSTUserProfilePresenter instance = new MSTUserProfilePresenter(getProfileUserUseCaseProvider.get());
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    MSTUserProfilePresenter_MembersInjector.injectGetProfileUserUseCase(instance, getProfileUserUseCaseProvider.get());
    return instance;
  }

  public static Factory<MSTUserProfilePresenter> create(
      Provider<GetProfileUserUseCase> getProfileUserUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    return new MSTUserProfilePresenter_Factory(getProfileUserUseCaseProvider, fetcherProvider);
  }

  /** Proxies {@link MSTUserProfilePresenter#MSTUserProfilePresenter(GetProfileUserUseCase)}. */
  public static MSTUserProfilePresenter newMSTUserProfilePresenter(
      GetProfileUserUseCase getProfileUserUseCase) {
    // Only runs the constructor. It does not call injectFetcher, so any fetcher must be injected
    // separately.
    return new MSTUserProfilePresenter(getProfileUserUseCase);
  }
}
