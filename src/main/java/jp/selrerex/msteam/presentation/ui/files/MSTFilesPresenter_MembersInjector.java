/*
 * Sets the inherited fetcher and the use case field on an existing MSTFilesPresenter, each from
 * its own provider.
 */
package jp.selrerex.msteam.presentation.ui.files;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.msteam.domain.usecase.FilesUseCase;
import jp.selrerex.msteam.presentation.base.BaseApiPresenterMembersInjector;

public final class MSTFilesPresenter_MembersInjector implements MembersInjector<MSTFilesPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<FilesUseCase> filesApplicationUseCaseProvider;

  public MSTFilesPresenter_MembersInjector(Provider<RequestManager> fetcherProvider, Provider<FilesUseCase> filesApplicationUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.filesApplicationUseCaseProvider = filesApplicationUseCaseProvider;
  }

  public static MembersInjector<MSTFilesPresenter> create(Provider<RequestManager> fetcherProvider, Provider<FilesUseCase> filesApplicationUseCaseProvider) {
    return new MSTFilesPresenter_MembersInjector(fetcherProvider, filesApplicationUseCaseProvider);
  }

  @Override
  public void injectMembers(MSTFilesPresenter instance) {
    // The fetcher goes in through the base presenter's injector.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    injectFilesApplicationUseCase(instance, filesApplicationUseCaseProvider.get());
  }

  /**
   * Static so the factory can reuse it after calling the constructor, which it does in get.
   */
  public static void injectFilesApplicationUseCase(
      MSTFilesPresenter instance, FilesUseCase filesApplicationUseCase) {
    instance.filesApplicationUseCase = filesApplicationUseCase;
  }
}
