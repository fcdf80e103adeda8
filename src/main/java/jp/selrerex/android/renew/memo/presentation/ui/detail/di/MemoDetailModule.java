/*
 * Dagger factory that builds a memo detail presenter from thirteen providers. get resolves twelve
 * use cases and passes them to the presenter constructor in a fixed order. It then sets the
 * presenter's CompositeDisposable through the base presenter's members injector before returning
 * it. The constructor and create only store providers, so nothing is resolved until get runs, and
 * newMemoDetailPresenter offers the constructor step alone, without the disposable.
 */
package jp.selrerex.android.renew.memo.presentation.ui.detail.di;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2_MembersInjector;
import jp.selrerex.android.renew.core.usecase.WebLinkActionUseCase;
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
import jp.selrerex.android.renew.memo.usecase.GetDetailMemoUseCase;

public final class MemoDetailModule implements Factory<MemoDetailPresenter> {

    /**
     * First constructor argument; the provider order here matches the presenter constructor's
     * parameter order throughout the class.
     */
    private final Provider<WebLinkActionUseCase> webLinkActionUseCaseProvider;
    private final Provider<GetDetailMemoUseCase> getDetailMemoUseCaseProvider;
    /**
     * Holds an OpenZipLinkUseCase under this name; it fills the presenter's third constructor
     * argument.
     */
    private final Provider<OpenZipLinkUseCase> openZipAttachUseCaseProvider;
    /**
     * Supplies the DefaultAttachEventResolver passed as the fourth constructor argument.
     */
    private final Provider<DefaultAttachEventResolver> openAttachFileUseCaseProvider;
    private final Provider<DownloadAttachUseCase> downloadAttachUseCaseProvider;
    /**
     * Separate from the plain download use case; the two reach the presenter as its fifth and
     * sixth arguments.
     */
    private final Provider<DownloadZipAttachUseCase> downloadZipAttachUseCaseProvider;
    private final Provider<ViewAttachUseCase> viewAttachUseCaseProvider;
    private final Provider<GetZipAttachUseCase> getZipAttachUseCaseProvider;
    private final Provider<ConvertToPdfUseCase> convertToPdfUseCaseProvider;
    private final Provider<GetPdfFileUseCase> getPdfFileUseCaseProvider;
    private final Provider<GetUploadServicesUseCase> getUploadServicesUseCaseProvider;
    /**
     * Supplies the EditFileUseCase passed as the twelfth and last constructor argument.
     */
    private final Provider<EditFileUseCase> fileEditUseCaseProvider;
    /**
     * Used only after construction, because the presenter takes its CompositeDisposable as an
     * injected member rather than a constructor argument.
     */
    private final Provider<CompositeDisposable> compositeDisposableProvider;

    /**
     * Stores each provider without calling it, so building this factory resolves nothing; any
     * resolution error surfaces on the first get.
     */
    public MemoDetailModule(Provider<WebLinkActionUseCase> webLinkActionUseCaseProvider,
                            Provider<GetDetailMemoUseCase> getDetailMemoUseCaseProvider,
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
        this.webLinkActionUseCaseProvider = webLinkActionUseCaseProvider;
        this.getDetailMemoUseCaseProvider = getDetailMemoUseCaseProvider;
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
        // The disposable provider is the only one not forwarded to the presenter constructor.
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    /**
     * Static entry point that takes the same thirteen providers in the same order as the
     * constructor and returns a new factory.
     */
    public static Factory<MemoDetailPresenter> create(
            Provider<WebLinkActionUseCase> webLinkActionUseCaseProvider,
            Provider<GetDetailMemoUseCase> getDetailMemoUseCaseProvider,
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
        return new MemoDetailModule(
                webLinkActionUseCaseProvider,
                getDetailMemoUseCaseProvider,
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
     * Calls the presenter constructor with arguments in exactly this order, so a change to that
     * constructor must be mirrored here and in get; the presenter comes back with no
     * CompositeDisposable set.
     */
    public static MemoDetailPresenter newMemoDetailPresenter(
            WebLinkActionUseCase webLinkActionUseCase,
            GetDetailMemoUseCase getDetailMemoUseCase,
            OpenZipLinkUseCase openZipAttachUseCase,
            DefaultAttachEventResolver openAttachFileUseCase,
            DownloadAttachUseCase downloadAttachUseCase,
            DownloadZipAttachUseCase downloadZipAttachUseCase,
            ViewAttachUseCase viewAttachUseCase,
            GetZipAttachUseCase getZipAttachUseCase,
            ConvertToPdfUseCase convertToPdfUseCase,
            GetPdfFileUseCase getPdfFileUseCase,
            GetUploadServicesUseCase getUploadServicesUseCase,
            EditFileUseCase fileEditUseCase) {
        return new MemoDetailPresenter(
                webLinkActionUseCase,
                getDetailMemoUseCase,
                openZipAttachUseCase,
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

    /**
     * Builds a fresh presenter on every call and asks every provider for a value each time.
     */
    @Override
    public MemoDetailPresenter get() {
        // All twelve use cases are fetched in constructor order before the presenter exists, so a
        // failing provider stops the call before any presenter is made.
        MemoDetailPresenter instance = newMemoDetailPresenter(
                webLinkActionUseCaseProvider.get(),
                getDetailMemoUseCaseProvider.get(),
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
        // Member injection needs the finished instance, so it follows construction; returning only
        // afterwards means callers never get a presenter whose disposable is unset.
        BaseApiPresenterV2_MembersInjector.injectCompositeDisposable(instance, compositeDisposableProvider.get());
        return instance;
    }
}
