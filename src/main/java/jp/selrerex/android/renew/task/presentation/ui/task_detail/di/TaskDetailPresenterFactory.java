/*
 * Dagger factory for TaskDetailPresenter. get builds the presenter from thirteen use cases given
 * in constructor order, then injects a CompositeDisposable through the BaseApiPresenterV2 member
 * injector. Because the disposable is set by field injection, it is not available inside the
 * presenter's constructor. The providers are kept as providers, and each get call asks every one
 * of them for a value, so how many instances exist depends on their scopes in the component.
 * TaskDetailPresenterModule then binds the result to the contract type under ActivityScope.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_detail.di;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2_MembersInjector;
import jp.selrerex.android.renew.core.attach.usecase.ConvertToPdfUseCase;
import jp.selrerex.android.renew.core.attach.usecase.DefaultAttachEventResolver;
import jp.selrerex.android.renew.core.attach.usecase.DownloadAttachUseCase;
import jp.selrerex.android.renew.core.attach.usecase.DownloadZipAttachUseCase;
import jp.selrerex.android.renew.core.attach.usecase.EditFileUseCase;
import jp.selrerex.android.renew.core.attach.usecase.GetPdfFileUseCase;
import jp.selrerex.android.renew.core.attach.usecase.GetUploadServicesUseCase;
import jp.selrerex.android.renew.core.attach.usecase.GetZipAttachUseCase;
import jp.selrerex.android.renew.core.attach.usecase.OpenZipLinkUseCase;
import jp.selrerex.android.renew.core.attach.usecase.ViewAttachUseCase;
import jp.selrerex.android.renew.core.usecase.WebLinkActionUseCase;
import jp.selrerex.android.renew.task.usecase.GetTaskDetailUseCase;
import jp.selrerex.android.renew.task.usecase.MarkTaskCompleteUseCase;

public final class TaskDetailPresenterFactory implements Factory<TaskDetailPresenter> {
  /**
   * Used only after construction, through member injection, and never passed to the constructor.
   */
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  /**
   * Supplies the use case that loads a task's details.
   */
  private final Provider<GetTaskDetailUseCase> getTaskDetailUseCaseProvider;

  /**
   * Holds the MarkTaskCompleteUseCase provider; the field name is used as it stands.
   */
  private final Provider<MarkTaskCompleteUseCase> updateTaskCompleteStatusUseCaseProvider;

  private final Provider<WebLinkActionUseCase> webLinkActionUseCaseProvider;

  /**
   * Field declaration order differs from the constructor's parameter order; only the argument
   * order in get and the constructor calls matters.
   */
  private final Provider<DownloadAttachUseCase> downloadAttachUseCaseProvider;

  private final Provider<DownloadZipAttachUseCase> downloadZipAttachUseCaseProvider;

  private final Provider<GetZipAttachUseCase> getZipAttachUseCaseProvider;

  private final Provider<ViewAttachUseCase> viewAttachUseCaseProvider;

  private final Provider<GetUploadServicesUseCase> getUploadServicesUseCaseProvider;

  private final Provider<ConvertToPdfUseCase> convertToPdfUseCaseProvider;

  /**
   * Holds EditFileUseCase, which is passed as the last constructor argument.
   */
  private final Provider<EditFileUseCase> fileEditUseCaseProvider;

  private final Provider<GetPdfFileUseCase> getPdfFileUseCaseProvider;

  /**
   * Holds the OpenZipLinkUseCase provider under this name.
   */
  private final Provider<OpenZipLinkUseCase> openZipAttachUseCaseProvider;

  /**
   * Holds the DefaultAttachEventResolver provider; it is the fifth argument to the presenter.
   */
  private final Provider<DefaultAttachEventResolver> openAttachFileUseCaseProvider;

    /**
     * Parameter order here matches create and the presenter constructor, with the composite
     * disposable last; a caller passing providers positionally must keep this order.
     */
    public TaskDetailPresenterFactory(Provider<GetTaskDetailUseCase> getTaskDetailUseCaseProvider,
                                      Provider<MarkTaskCompleteUseCase> updateTaskCompleteStatusUseCaseProvider,
                                      Provider<WebLinkActionUseCase> webLinkActionUseCaseProvider,
                                      Provider<OpenZipLinkUseCase> openZipAttachUseCaseProvider,
                                      Provider<DefaultAttachEventResolver> openAttachFileUseCaseProvider,
                                      Provider<DownloadAttachUseCase> downloadAttachUseCaseProvider,
                                      Provider<DownloadZipAttachUseCase> downloadZipAttachUseCaseProvider,
                                      Provider<ViewAttachUseCase> viewAttachUseCaseProvider,
                                      Provider<GetZipAttachUseCase> getZipAttachUseCaseProvider,
                                      Provider<ConvertToPdfUseCase> convertToPdfUseCaseProvider,
                                      Provider<GetPdfFileUseCase> getPdfFileUseCaseProvider,
                                      Provider<GetUploadServicesUseCase> getUploadServicesUseCaseProvider,
                                      Provider<EditFileUseCase> fileEditUseCaseProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        // Each assignment pairs a parameter with the field of the same name, so the mismatch
        // between declaration order and parameter order has no effect.
        this.getTaskDetailUseCaseProvider = getTaskDetailUseCaseProvider;
        this.updateTaskCompleteStatusUseCaseProvider = updateTaskCompleteStatusUseCaseProvider;
        this.webLinkActionUseCaseProvider = webLinkActionUseCaseProvider;
        this.openZipAttachUseCaseProvider = openZipAttachUseCaseProvider;
        this.openAttachFileUseCaseProvider = openAttachFileUseCaseProvider;
        this.downloadAttachUseCaseProvider = downloadAttachUseCaseProvider;
        this.downloadZipAttachUseCaseProvider = downloadZipAttachUseCaseProvider;
        this.viewAttachUseCaseProvider = viewAttachUseCaseProvider;
        this.getZipAttachUseCaseProvider = getZipAttachUseCaseProvider;
        this.convertToPdfUseCaseProvider = convertToPdfUseCaseProvider;
        this.getPdfFileUseCaseProvider = getPdfFileUseCaseProvider;
        this.getUploadServicesUseCaseProvider = getUploadServicesUseCaseProvider;
        this.fileEditUseCaseProvider = fileEditUseCaseProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

  @Override
  public TaskDetailPresenter get() {
    // Arguments are positional: for example, the fifth is the DefaultAttachEventResolver and the
    // thirteenth is EditFileUseCase. Reordering them without matching TaskDetailPresenter's
    // constructor would fail to compile or, for equal types, silently swap dependencies.
    TaskDetailPresenter instance = new TaskDetailPresenter(
            getTaskDetailUseCaseProvider.get(),
            updateTaskCompleteStatusUseCaseProvider.get(),
            webLinkActionUseCaseProvider.get(),
            openZipAttachUseCaseProvider.get(),
            openAttachFileUseCaseProvider.get(),
            downloadAttachUseCaseProvider.get(),
            downloadZipAttachUseCaseProvider.get(),
            viewAttachUseCaseProvider.get(),
            getZipAttachUseCaseProvider.get(),
            convertToPdfUseCaseProvider.get(),
            getPdfFileUseCaseProvider.get(),
            getUploadServicesUseCaseProvider.get(),
            fileEditUseCaseProvider.get());
    // Runs after construction, so the presenter's constructor must not touch the disposable; get
    // returns only once both steps are done.
    BaseApiPresenterV2_MembersInjector.injectCompositeDisposable(instance, compositeDisposableProvider.get());
    return instance;
  }

  /**
   * Static entry point that Dagger-built components use; it stores the fourteen providers and
   * resolves none of them until get.
   */
  public static Factory<TaskDetailPresenter> create(
      Provider<GetTaskDetailUseCase> getTaskDetailUseCaseProvider,
          Provider<MarkTaskCompleteUseCase> updateTaskCompleteStatusUseCaseProvider,
          Provider<WebLinkActionUseCase> webLinkActionUseCaseProvider,
          Provider<OpenZipLinkUseCase> openZipAttachUseCaseProvider,
          Provider<DefaultAttachEventResolver> openAttachFileUseCaseProvider,
          Provider<DownloadAttachUseCase> downloadAttachUseCaseProvider,
          Provider<DownloadZipAttachUseCase> downloadZipAttachUseCaseProvider,
          Provider<ViewAttachUseCase> viewAttachUseCaseProvider,
          Provider<GetZipAttachUseCase> getZipAttachUseCaseProvider,
          Provider<ConvertToPdfUseCase> convertToPdfUseCaseProvider,
          Provider<GetPdfFileUseCase> getPdfFileUseCaseProvider,
          Provider<GetUploadServicesUseCase> getUploadServicesUseCaseProvider,
          Provider<EditFileUseCase> fileEditUseCaseProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    // Passes the providers straight through in the constructor's order.
    return new TaskDetailPresenterFactory(
            getTaskDetailUseCaseProvider,
            updateTaskCompleteStatusUseCaseProvider,
            webLinkActionUseCaseProvider,
            openZipAttachUseCaseProvider,
            openAttachFileUseCaseProvider,
            downloadAttachUseCaseProvider,
            downloadZipAttachUseCaseProvider,
            viewAttachUseCaseProvider,
            getZipAttachUseCaseProvider,
            convertToPdfUseCaseProvider,
            getPdfFileUseCaseProvider,
            getUploadServicesUseCaseProvider,
            fileEditUseCaseProvider,
        compositeDisposableProvider);
  }

  /**
   * Builds a presenter from ready-made use cases, using the same argument order as get.
   */
  public static TaskDetailPresenter newTaskDetailPresenter(
          GetTaskDetailUseCase getTaskDetailUseCase,
          MarkTaskCompleteUseCase markTaskCompleteUseCase,
          WebLinkActionUseCase webLinkActionUseCase,
          OpenZipLinkUseCase openZipLinkUseCase,
          DefaultAttachEventResolver openAttachFileUseCase,
          DownloadAttachUseCase downloadAttachUseCase,
          DownloadZipAttachUseCase downloadZipAttachUseCase,
          ViewAttachUseCase viewAttachUseCase,
          GetZipAttachUseCase getZipAttachUseCase,
          ConvertToPdfUseCase convertToPdfUseCase,
          GetPdfFileUseCase getPdfFileUseCase,
          GetUploadServicesUseCase getUploadServicesUseCase,
          EditFileUseCase fileEditUseCase) {
      // No member injection happens here, so the returned presenter has no CompositeDisposable
      // until a caller injects one.
      return new TaskDetailPresenter(getTaskDetailUseCase,
              markTaskCompleteUseCase,
              webLinkActionUseCase,
              openZipLinkUseCase,
              openAttachFileUseCase,
              downloadAttachUseCase,
              downloadZipAttachUseCase,
              viewAttachUseCase,
              getZipAttachUseCase,
              convertToPdfUseCase,
              getPdfFileUseCase,
              getUploadServicesUseCase,
              fileEditUseCase);
  }
}
