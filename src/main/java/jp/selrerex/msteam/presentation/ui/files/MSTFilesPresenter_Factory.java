/*
 * Builds MSTFilesPresenter instances: constructs one with a use case, then sets the inherited
 * fetcher and the use case field.
 */
package jp.selrerex.msteam.presentation.ui.files;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.msteam.domain.usecase.FilesUseCase;
import jp.selrerex.msteam.presentation.base.BaseApiPresenterMembersInjector;

public final class MSTFilesPresenter_Factory implements Factory<MSTFilesPresenter> {
  private final Provider<FilesUseCase> filesApplicationUseCaseProvider;

  private final Provider<RequestManager> fetcherProvider;

  public MSTFilesPresenter_Factory(Provider<FilesUseCase> filesApplicationUseCaseProvider, Provider<RequestManager> fetcherProvider) {
    this.filesApplicationUseCaseProvider = filesApplicationUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public MSTFilesPresenter get() {
    // The use case is fetched twice, once for the constructor and once for the field, each from a
    // separate get call on the same provider.
    MSTFilesPresenter instance = new MSTFilesPresenter(filesApplicationUseCaseProvider.get());
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    MSTFilesPresenter_MembersInjector.injectFilesApplicationUseCase(instance, filesApplicationUseCaseProvider.get());
    return instance;
  }

  public static Factory<MSTFilesPresenter> create(Provider<FilesUseCase> filesApplicationUseCaseProvider, Provider<RequestManager> fetcherProvider) {
    return new MSTFilesPresenter_Factory(filesApplicationUseCaseProvider, fetcherProvider);
  }

  /** Proxies {@link MSTFilesPresenter#MSTFilesPresenter(FilesUseCase)}. */
  public static MSTFilesPresenter newMSTFilesPresenter(FilesUseCase filesApplicationUseCase) {
    return new MSTFilesPresenter(filesApplicationUseCase);
  }
}
