/*
 * Builds MailItemDetailFragmentPresenter instances for Dagger from eleven providers. Ten providers
 * supply the presenter's constructor arguments. The eleventh supplies a RequestManager, which
 * get() sets afterwards through BaseApiPresenter_MembersInjector.injectFetcher. The constructor
 * only stores the providers, and get() asks them for values on each call, so building the factory
 * needs nothing resolved yet. create builds the factory, and newMailItemDetailFragmentPresenter
 * builds a bare presenter, which get() reuses before the member injection step.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.mail.usecase.AttachDownloadUseCase;
import jp.selrerex.android.renew.mail.usecase.AttachUseCase;
import jp.selrerex.android.renew.mail.usecase.DefaultAttachEventUseCase;
import jp.selrerex.android.renew.mail.usecase.FileConvertUseCase;
import jp.selrerex.android.renew.mail.usecase.FileEditUseCase;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.UploadFileUseCase;
import jp.selrerex.android.renew.mail.usecase.UploadServicesUseCase;
import jp.selrerex.android.renew.mail.usecase.ViewAttachUseCase;
import jp.selrerex.android.renew.mail.usecase.ZipAttachUseCase;

public final class MailItemDetailPresenterFactory implements Factory<MailItemDetailFragmentPresenter> {
  /**
   * One provider per constructor argument of the presenter, held in the same order as that
   * constructor's parameters.
   */
  private final Provider<AttachUseCase> getAttachUseCaseProvider;

  private final Provider<ZipAttachUseCase> getZipAttachFileListUseCaseProvider;

  private final Provider<AttachDownloadUseCase> downloadAttachUseCaseProvider;

  private final Provider<ViewAttachUseCase> viewAttachUseCaseProvider;

  private final Provider<FileConvertUseCase> fileConvertUseCaseProvider;

  private final Provider<UploadServicesUseCase> fileUploadServicesUseCaseProvider;

  private final Provider<FileEditUseCase> fileEditUseCaseProvider;

  private final Provider<DefaultAttachEventUseCase> openAttachFileUseCaseProvider;

  private final Provider<FolderListUseCase> menuTreeUseCaseProvider;

  private final Provider<UploadFileUseCase> uploadAttachFileUseCaseProvider;

  /**
   * Not passed to the presenter constructor; get() uses it only for the fetcher member injection
   * after construction.
   */
  private final Provider<RequestManager> fetcherProvider;

  /**
   * Stores the providers without calling any of them, so dependency lookup waits until get(); the
   * parameter order is the one that create and the presenter constructor use.
   */
  public MailItemDetailPresenterFactory(Provider<AttachUseCase> getAttachUseCaseProvider,
      Provider<ZipAttachUseCase> getZipAttachFileListUseCaseProvider,
      Provider<AttachDownloadUseCase> downloadAttachUseCaseProvider,
      Provider<ViewAttachUseCase> viewAttachUseCaseProvider,
      Provider<FileConvertUseCase> fileConvertUseCaseProvider,
      Provider<UploadServicesUseCase> fileUploadServicesUseCaseProvider,
      Provider<FileEditUseCase> fileEditUseCaseProvider,
      Provider<DefaultAttachEventUseCase> openAttachFileUseCaseProvider,
      Provider<FolderListUseCase> menuTreeUseCaseProvider,
      Provider<UploadFileUseCase> uploadAttachFileUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    this.getAttachUseCaseProvider = getAttachUseCaseProvider;
    this.getZipAttachFileListUseCaseProvider = getZipAttachFileListUseCaseProvider;
    this.downloadAttachUseCaseProvider = downloadAttachUseCaseProvider;
    this.viewAttachUseCaseProvider = viewAttachUseCaseProvider;
    this.fileConvertUseCaseProvider = fileConvertUseCaseProvider;
    this.fileUploadServicesUseCaseProvider = fileUploadServicesUseCaseProvider;
    this.fileEditUseCaseProvider = fileEditUseCaseProvider;
    this.openAttachFileUseCaseProvider = openAttachFileUseCaseProvider;
    this.menuTreeUseCaseProvider = menuTreeUseCaseProvider;
    this.uploadAttachFileUseCaseProvider = uploadAttachFileUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  /**
   * Each call asks all eleven providers for a value and returns a new presenter; whether the use
   * cases are shared between presenters depends on how those providers are scoped.
   */
  @Override
  public MailItemDetailFragmentPresenter get() {
    // Arguments follow the presenter's constructor order; all ten types are distinct, so swapping
    // two of them fails to compile rather than wiring the wrong use case.
    MailItemDetailFragmentPresenter instance = newMailItemDetailFragmentPresenter(getAttachUseCaseProvider.get(), getZipAttachFileListUseCaseProvider.get(), downloadAttachUseCaseProvider.get(), viewAttachUseCaseProvider.get(), fileConvertUseCaseProvider.get(), fileUploadServicesUseCaseProvider.get(), fileEditUseCaseProvider.get(), openAttachFileUseCaseProvider.get(), menuTreeUseCaseProvider.get(), uploadAttachFileUseCaseProvider.get());
    // Runs after construction because the fetcher is a member set on BaseApiPresenter, not a
    // constructor parameter; the presenter is returned only once this is set.
    BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  /**
   * Static entry that takes the same eleven providers in the same order as the constructor and
   * wraps them in a new factory.
   */
  public static Factory<MailItemDetailFragmentPresenter> create(
      Provider<AttachUseCase> getAttachUseCaseProvider,
      Provider<ZipAttachUseCase> getZipAttachFileListUseCaseProvider,
      Provider<AttachDownloadUseCase> downloadAttachUseCaseProvider,
      Provider<ViewAttachUseCase> viewAttachUseCaseProvider,
      Provider<FileConvertUseCase> fileConvertUseCaseProvider,
      Provider<UploadServicesUseCase> fileUploadServicesUseCaseProvider,
      Provider<FileEditUseCase> fileEditUseCaseProvider,
      Provider<DefaultAttachEventUseCase> openAttachFileUseCaseProvider,
      Provider<FolderListUseCase> menuTreeUseCaseProvider,
      Provider<UploadFileUseCase> uploadAttachFileUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    return new MailItemDetailPresenterFactory(getAttachUseCaseProvider, getZipAttachFileListUseCaseProvider, downloadAttachUseCaseProvider, viewAttachUseCaseProvider, fileConvertUseCaseProvider, fileUploadServicesUseCaseProvider, fileEditUseCaseProvider, openAttachFileUseCaseProvider, menuTreeUseCaseProvider, uploadAttachFileUseCaseProvider, fetcherProvider);
  }

  /**
   * Builds a presenter from already resolved use cases; it does not set the fetcher, so a caller
   * using it directly must inject RequestManager itself, as get() does.
   */
  public static MailItemDetailFragmentPresenter newMailItemDetailFragmentPresenter(
      AttachUseCase getAttachUseCase, ZipAttachUseCase getZipAttachFileListUseCase,
      AttachDownloadUseCase downloadAttachUseCase, ViewAttachUseCase viewAttachUseCase,
      FileConvertUseCase fileConvertUseCase, UploadServicesUseCase fileUploadServicesUseCase,
      FileEditUseCase fileEditUseCase, DefaultAttachEventUseCase openAttachFileUseCase,
      FolderListUseCase menuTreeUseCase, UploadFileUseCase uploadAttachFileUseCase) {
    return new MailItemDetailFragmentPresenter(getAttachUseCase, getZipAttachFileListUseCase, downloadAttachUseCase, viewAttachUseCase, fileConvertUseCase, fileUploadServicesUseCase, fileEditUseCase, openAttachFileUseCase, menuTreeUseCase, uploadAttachFileUseCase);
  }
}
