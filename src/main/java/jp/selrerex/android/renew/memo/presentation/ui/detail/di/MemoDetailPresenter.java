/*
 * Presenter for a memo detail screen: it loads the memo's content into the held MemoItem and turns
 * attachment and link taps into use-case calls whose results go back to the MemoDetailView. Most
 * requests build their parameters from the session ID plus the provider number, folder ID, message
 * ID, menu ID and URL held in a ZipInfo. Each request runs with its own DisposableObserver. In
 * most of these observers, onStart shows a progress indicator, and onNext checks that the view is
 * still attached, hides the indicator, and then branches on isSuccess. Call order matters in three
 * places: setMemoItem must precede the detail load, handleAttachFile picks which path runs, and
 * file editing chains the upload-services lookup into editFile. Successful zip requests also store
 * the zip password in the application object, keyed per attachment.
 */
package jp.selrerex.android.renew.memo.presentation.ui.detail.di;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.observers.DisposableObserver;
import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.selrerex.android.data.file.FileBrowseUtil;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.attach.usecase.ConvertToPdfParams;
import jp.selrerex.android.renew.core.attach.usecase.ConvertToPdfUseCase;
import jp.selrerex.android.renew.core.attach.usecase.DefaultAttachEventResolver;
import jp.selrerex.android.renew.core.attach.usecase.DownloadAttachUseCase;
import jp.selrerex.android.renew.core.attach.usecase.DownloadZipAttachParams;
import jp.selrerex.android.renew.core.attach.usecase.DownloadZipAttachUseCase;
import jp.selrerex.android.renew.core.attach.usecase.EditFileParams;
import jp.selrerex.android.renew.core.attach.usecase.EditFileUseCase;
import jp.selrerex.android.renew.core.attach.usecase.GetPdfFileParams;
import jp.selrerex.android.renew.core.attach.usecase.GetPdfFileUseCase;
import jp.selrerex.android.renew.core.attach.usecase.GetUploadServicesParams;
import jp.selrerex.android.renew.core.attach.usecase.GetUploadServicesUseCase;
import jp.selrerex.android.renew.core.attach.usecase.GetZipAttachParams;
import jp.selrerex.android.renew.core.attach.usecase.GetZipAttachUseCase;
import jp.selrerex.android.renew.core.attach.usecase.OpenZipLinkParams;
import jp.selrerex.android.renew.core.attach.usecase.OpenZipLinkUseCase;
import jp.selrerex.android.renew.core.attach.usecase.ViewAttachParams;
import jp.selrerex.android.renew.core.attach.usecase.ViewAttachUseCase;
import jp.selrerex.android.renew.core.usecase.WebLinkActionUseCase;
import jp.selrerex.android.renew.core.usecase.WebLinkParams;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.memo.theme.ZipPassKeyUtil;
import jp.selrerex.android.renew.memo.usecase.GetDetailMemoRequest;
import jp.selrerex.android.renew.memo.usecase.GetDetailMemoUseCase;
import jp.selrerex.android.res.StringRes;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.UiHost;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.android.ui.WebLinkActionHelper;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.bookmark.WebLinkActionResponse;
import jp.selrerex.common.data.config.AttachFileUploadConfig;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.PdfFileResponse;
import jp.selrerex.common.data.mail.AttachDownloadResult;
import jp.selrerex.common.data.mail.AttachHandling;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.AttachView;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.mail.ZipInfo;
import jp.selrerex.common.data.memo.MemoDetailResponse;
import jp.selrerex.common.data.memo.MemoItem;
import jp.selrerex.common.data.fileedit.EditUrlResponse;
import jp.selrerex.common.data.fileedit.FileEditMethod;
import jp.selrerex.common.data.fileedit.ProviderService;
import jp.selrerex.common.data.fileedit.UploadInfo;
import jp.selrerex.common.data.updateapk.ApkUpdateHelper;

/**
 * The observers below rely on isViewAttached, getView, isSuccess and handleError, which this class
 * gets from BaseApiPresenterV2.
 */
public class MemoDetailPresenter extends BaseApiPresenterV2<MemoDetailView> implements MemoDetailContract {

    /**
     * These two use cases are package-private, unlike the rest, so other classes in this package
     * can see them. All use cases are assigned once in the constructor.
     */
    WebLinkActionUseCase webLinkActionUseCase;
    GetDetailMemoUseCase getDetailMemoUseCase;

    private OpenZipLinkUseCase openZipAttachUseCase;
    /**
     * Decides what handleAttachFile does with an attachment. A null result means nothing happens
     * at all.
     */
    private DefaultAttachEventResolver openAttachFileUseCase;
    private DownloadAttachUseCase downloadAttachUseCase;
    private DownloadZipAttachUseCase downloadZipAttachUseCase;
    private ViewAttachUseCase viewAttachUseCase;
    private GetZipAttachUseCase getZipAttachUseCase;
    private ConvertToPdfUseCase convertToPdfUseCase;
    private GetPdfFileUseCase getPdfFileUseCase;
    private GetUploadServicesUseCase getUploadServicesUseCase;
    private EditFileUseCase fileEditUseCase;
    /**
     * The application singleton fetched at construction. This class uses it to read and store zip
     * passwords by a composed key.
     */
    SelrerexApplication selrerexApplication;
    private AttachFileUploadConfig attachFileUploadConfig;
    /**
     * The memo on screen. setMemoItem must be called before getGetDetailMemoUseCase, which reads
     * its ID and later overwrites its content.
     */
    MemoItem memoItem;

    /**
     * Stores the injected use cases as given. It then fetches the application singleton and reads
     * its upload config once, at construction time.
     */
    @Inject
    public MemoDetailPresenter(WebLinkActionUseCase webLinkActionUseCase, GetDetailMemoUseCase getDetailMemoUseCase, OpenZipLinkUseCase openZipAttachUseCase, DefaultAttachEventResolver openAttachFileUseCase, DownloadAttachUseCase downloadAttachUseCase, DownloadZipAttachUseCase downloadZipAttachUseCase, ViewAttachUseCase viewAttachUseCase, GetZipAttachUseCase getZipAttachUseCase, ConvertToPdfUseCase convertToPdfUseCase, GetPdfFileUseCase getPdfFileUseCase, GetUploadServicesUseCase getUploadServicesUseCase, EditFileUseCase fileEditUseCase) {
        this.webLinkActionUseCase = webLinkActionUseCase;
        this.getDetailMemoUseCase = getDetailMemoUseCase;
        this.openZipAttachUseCase = openZipAttachUseCase;
        this.openAttachFileUseCase = openAttachFileUseCase;
        this.downloadAttachUseCase = downloadAttachUseCase;
        this.downloadZipAttachUseCase = downloadZipAttachUseCase;
        this.viewAttachUseCase = viewAttachUseCase;
        this.getZipAttachUseCase = getZipAttachUseCase;
        this.convertToPdfUseCase = convertToPdfUseCase;
        this.getPdfFileUseCase = getPdfFileUseCase;
        this.getUploadServicesUseCase = getUploadServicesUseCase;
        this.fileEditUseCase = fileEditUseCase;
        selrerexApplication = SelrerexRenewApplicationCore.getInstance();
        attachFileUploadConfig = selrerexApplication.getAttachFileUploadConfig();
    }

    /**
     * Runs the web link action for queryUrl and, if the response is successful, hands it to
     * helper. A failed response goes only to handleError and never reaches helper.
     */
    @Override
    public void webLinkClick(final String sessionID, final String queryUrl,
                             final WebLinkActionHelper helper) {
    WebLinkParams params = new WebLinkParams(sessionID, queryUrl);
        webLinkActionUseCase.execute(params, new DisposableObserver<WebLinkActionResponse>() {
            @Override
            public void onComplete() {
                // On the success path the loading indicator is hidden here, not in onNext. An
                // error hides it in onError instead.
                if (isViewAttached()) getView().hideLoading();
            }

            @Override
            public void onError(Throwable t) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    handleError(t);
                }
            }

            @Override
            protected void onStart() {
                super.onStart();
                // Shows the indicator as soon as the observer subscribes, before any response
                // arrives.
                if (isViewAttached()) getView().showLoading();
            }

            @Override
            public void onNext(WebLinkActionResponse response) {
                if (!isViewAttached()) return;
            if (!isSuccess(response)) {
                    handleError(response);
                    return;
                }

                // The query URL is set on helper before the response is posted, so helper holds
                // both when postNetAccess runs.
                helper.setQueryUrl(queryUrl);
                if (isViewAttached()) {
                    helper.postNetAccess(53, response);
                }
            }
        });
    }

    /**
     * Asks the resolver how to treat attachFile and dispatches to one path: an action sheet of
     * choices, a direct download, an image conversion, a PDF conversion, or an upload-service
     * lookup for editing. The zip flag, password and ZipInfo are passed unchanged to whichever
     * path runs.
     */
    @Override
    public void handleAttachFile(final String sessionID, final AttachItem attachFile,
                                 final boolean isInZipAttachFile, final String zipPassword, final ZipInfo pseudoMailData) {
    AttachHandling actionInfo = openAttachFileUseCase.getEventForDefaultAttachFile(attachFile);
    if (actionInfo == null) {
            return;
        }

    // The resolver is consulted before this check, so a detached view still costs one resolver
    // call but triggers no action.
    if (!isViewAttached()) return;

        // A type not listed here falls out of the switch with no action.
        switch (actionInfo.getType()) {
            case SHOW_MULTI_CHOOSE:
                // The view gets all the context it needs, so the option the user picks can call
                // back into this presenter with the same zip data.
                getView().showFileBrowseActionSheet(
                        actionInfo.isDirectBrowseAvailable(),
                        actionInfo.getAvailableFileConvertMethods(),
                        actionInfo.getAvailableFileEditMethods(),
                        attachFile, isInZipAttachFile, zipPassword, pseudoMailData);

                return;

            case DO_DOWNLOAD:
                doDownloadAttach(sessionID, attachFile, isInZipAttachFile, zipPassword, pseudoMailData);
                return;

            case DO_CONVERT_TO_JPEG_OR_SVGT:
                doConvertToJpegOrSvgt(sessionID, attachFile, isInZipAttachFile, zipPassword, pseudoMailData);
                return;

            case DO_CONVERT_TO_PDF:
                ConvertMethodInfo pdfMethodInfo = actionInfo.getAvailableFileConvertMethods().get(0);
                convertToPdf(sessionID, ConvertMethod.PDF, attachFile.getFileNo(), pdfMethodInfo.getQuality(), isInZipAttachFile, zipPassword, -1, "", "", pseudoMailData);
                return;

            case GET_UPLOAD_FILE_SERVICES:
                // The first edit method's name becomes the save method for the lookup. As with
                // PDF, this list must be non-empty.
                FileEditMethod editMethod = actionInfo.getAvailableFileEditMethods().get(0);
                getUploadFileServices(sessionID, editMethod.getMethod(), attachFile.getFileNo(),
                        attachFile.getFilename(), isInZipAttachFile, zipPassword, pseudoMailData);
                return;

            case NOT_SUPPORT:
                getView().showDialogAttachFileNotSupport();
                return;
        }
    }

    /**
     * Opens a zip link by requesting its expanded contents. The response is then paired with a
     * placeholder AttachItem built locally.
     */
    @Override
    public void openZipLink(final String sessionID, final String queryUrl,
                            final String title, final int position) {
        // The placeholder is never sent. It has file number 0, size 0, the title as its filename,
        // status "I" and zip expansion turned on, and reaches the view only on success.
        final AttachItem attachFile = new AttachItem();
        attachFile.setFileNo(0);
        attachFile.setSize(0);
        attachFile.setFilename(title);
        attachFile.setAttachStatus("I");
        attachFile.setZipExpand(true);
        // A single target index 0, matching the placeholder's file number 0.
        List<Integer> target = new ArrayList<>();
        target.add(0);
        // The request uses the fixed action "FileManager.do", an empty string, FolderType.UNKNOWN
        // and MailType.PUBLIC_MAIL, plus the caller's position and queryUrl.
        OpenZipLinkParams params = new OpenZipLinkParams("FileManager.do", sessionID, position, "", FolderType.UNKNOWN, MailType.PUBLIC_MAIL, queryUrl, target);
        openZipAttachUseCase.execute(params, new DisposableObserver<ZipInfo>() {
            @Override
            public void onComplete() {
            }

            // This observer uses the dialog-style loading indicator, not the progress-with-message
            // one. DisposableObserver's own onStart is an empty hook, so leaving out super here
            // changes nothing.
            @Override
            protected void onStart() {
                if (!isViewAttached()) return;
                getView().showDialogLoading();
            }

            @Override
            public void onError(Throwable t) {
                if (!isViewAttached()) return;
                handleError(t);
                getView().hideDialogLoading();
            }

            @Override
            public void onNext(ZipInfo response) {
                if (!isViewAttached()) return;
                getView().hideDialogLoading();
                // An unsuccessful response shows the not-supported dialog first and then goes to
                // handleError.
                if (isSuccess(response)) {
                    getView().onGetZipAttachFileSuccess(response, attachFile);
                } else {
                    getView().showDialogAttachFileNotSupport();
                    handleError(response);
                }
            }
        });
    }

    /**
     * First step of editing an attachment: it asks which upload services accept the save method. A
     * null pseudoMailData returns before any request is made. A successful, non-empty answer leads
     * straight into editFile.
     */
    @Override
    public void getUploadFileServices(final String sessionID, final String saveMethod,
                                      final int fileNo, final String filename, final boolean isZipAttachFile,
                                      final String zipPassword, final ZipInfo pseudoMailData) {
        if (pseudoMailData == null) return;

        DisposableObserver<UploadInfo> subscriber = new DisposableObserver<UploadInfo>() {
            @Override
            public void onError(Throwable e) {
                handleError(e);
                getView().onDismissProgressDialogWithMessage();
            }

            @Override
            public void onNext(UploadInfo uploadInfo) {
                if (!isViewAttached()) return;
                // This progress dialog is dismissed before editFile opens its own in its onStart.
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(uploadInfo)) {
                    // A successful response with no services is shown as a generic error carrying
                    // the server's text, so no edit starts.
                    if (uploadInfo.getUploadFileServices().isEmpty()) {
                        getView().showError(
                                ResourceHelper.getString(StringRes.Generic_Error),
                                uploadInfo.getText(),
                                false);
                    } else {
                        // The message ID from pseudoMailData is passed in as msgNo, and the
                        // service list is forwarded so the view gets it together with the edit
                        // URL.
                        editFile(sessionID, saveMethod, fileNo, filename, pseudoMailData.getMessageId(),
                                isZipAttachFile, zipPassword, uploadInfo.getUploadFileServices(), pseudoMailData);
                    }
                } else {
                    handleError(uploadInfo);
                }
            }

            @Override
            protected void onStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(ResourceHelper.getString(StringRes.NetDialog_GetWebPage));
                }
            }

            @Override
            public void onComplete() {
            }
        };

        GetUploadServicesParams params = new GetUploadServicesParams(sessionID, saveMethod);
        getUploadServicesUseCase.execute(params, subscriber);
    }

    /**
     * Second step of editing: requests the edit URL using the folder ID and provider number from
     * pseudoMailData. pseudoMailData must be non-null here; getUploadFileServices checks this
     * before calling.
     */
    final void editFile(final String sessionID, final String saveMethod,
                        final int fileNo, final String filename, final String msgNo, final boolean zipAttachFile, final String zipPassword,
                        final List<ProviderService> fileServices, final ZipInfo pseudoMailData) {
        final String folderID = pseudoMailData.getFolderId();
        final int domainNo = pseudoMailData.getProviderNo();
        DisposableObserver<EditUrlResponse> subscriber = new DisposableObserver<EditUrlResponse>() {
            @Override
            public void onError(Throwable e) {
                handleError(e);
                getView().onDismissProgressDialogWithMessage();
            }

            @Override
            public void onNext(EditUrlResponse response) {
                if (!isViewAttached()) return;
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(response)) {
                    // The view receives the service list from the previous step together with this
                    // response.
                    getView().onStartEditFile(fileServices, response, saveMethod, filename);
                } else {
                    handleError(response);
                }
            }

            @Override
            protected void onStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(ResourceHelper.getString(StringRes.NetDialog_GetWebPage));
                }
            }

            @Override
            public void onComplete() {
            }
        };

        EditFileParams params = new EditFileParams(sessionID, domainNo, folderID, saveMethod, fileNo, msgNo, zipAttachFile, zipPassword);
        fileEditUseCase.execute(params, subscriber);
    }

    /**
     * Requests a server-side conversion of an attachment. The rendering-service check comes before
     * the null check, so a missing service triggers its install prompt even when pseudoMailData is
     * null.
     */
    @Override
    public void convertToPdf(final String sessionID, final ConvertMethod convertMethod, final int fileNo, final int quality,
                             final boolean isZipAttachFile, final String zipPassword, final int page, final String pages, final String copyright,
                             final ZipInfo pseudoMailData) {
        if (!isPDFRenderingServiceInstalled()) {
            return;
        }

        if (pseudoMailData == null) return;
        final int domainNo = pseudoMailData.getProviderNo();
        final String folderID = pseudoMailData.getFolderId();
        final String msgNo = pseudoMailData.getMessageId();

        DisposableObserver<ConvertResponse> subscriber = new DisposableObserver<ConvertResponse>() {
            @Override
            public void onError(Throwable e) {
                handleError(e);
                getView().onDismissProgressDialogWithMessage();
            }

            @Override
            public void onNext(ConvertResponse response) {
                if (!isViewAttached()) return;
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(response)) {
                    // A password is stored only if it is non-empty and no non-empty value is
                    // already stored under this key. The first successful password therefore
                    // stays. For example, provider 3 gives "3" as the key's first part via
                    // String.valueOf.
                    if (zipPassword != null && !zipPassword.isEmpty()) {
                        String zipPassKey = ZipPassKeyUtil.createZipPassKey(String.valueOf(domainNo), folderID, fileNo, msgNo);
                        if (selrerexApplication.getZipPassword(zipPassKey).isEmpty()) {
                            selrerexApplication.setZipPassword(zipPassKey, zipPassword);
                        }
                    }
                    getView().onConvertToPdfSuccess(response, fileNo, quality, pseudoMailData);
                } else {
                    ConvertRequest pdfRequest = new ConvertRequest(sessionID, convertMethod,
                            domainNo, folderID, msgNo, fileNo, quality);
                    pdfRequest.setInZipFile(isZipAttachFile);
                    pdfRequest.setZipPassword(zipPassword);
                    getView().onConvertToPdfFail(response, pdfRequest, pseudoMailData);
                    // codes 491 and 492 are left to onConvertToPdfFail alone
                    int errCode = response.getCode();
                    if (errCode != 491
                            && errCode != 492) {
                        // This runs after onConvertToPdfFail, so the view handles the failure
                        // first and generic error handling follows.
                        handleError(response);
                    }
                }
            }

            @Override
            protected void onStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(ResourceHelper.getString(StringRes.NetDialog_GetAttach));
                }
            }

            @Override
            public void onComplete() {
            }
        };

        ConvertToPdfParams params = new ConvertToPdfParams(sessionID, convertMethod, domainNo, folderID, msgNo, fileNo,
                quality, isZipAttachFile, zipPassword, page, pages, copyright);
        convertToPdfUseCase.execute(params, subscriber);
    }

    /**
     * Fetches the PDF produced for an attachment. Unlike convertToPdf, it does not check for the
     * rendering service. A null pseudoMailData ends the call with no request.
     */
    @Override
    public void getPdfFile(String sessionID, ConvertMethod convertMethod, int fileNo, int quality,
                           ZipInfo pseudoMailData) {
        if (pseudoMailData == null) return;

        final String msgNo = pseudoMailData.getMessageId();
        final String folderID = pseudoMailData.getFolderId();
        final int domainNo = pseudoMailData.getProviderNo();
        DisposableObserver<PdfFileResponse> subscriber = new DisposableObserver<PdfFileResponse>() {
            @Override
            public void onError(Throwable e) {
                handleError(e);
                getView().onDismissProgressDialogWithMessage();
            }

            @Override
            public void onNext(PdfFileResponse response) {
                if (!isViewAttached()) return;
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(response)) {
                    getView().onGetPdfFileSuccess(response);
                } else {
                    handleError(response);
                }
            }

            @Override
            protected void onStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(ResourceHelper.getString(StringRes.NetDialog_ViewAttach));
                }
            }

            @Override
            public void onComplete() {
            }
        };

        GetPdfFileParams params = new GetPdfFileParams(sessionID, convertMethod, domainNo, folderID, msgNo, fileNo, quality);
        getPdfFileUseCase.execute(params, subscriber);
    }

    /**
     * Checks whether the PDF rendering service app is installed and returns that flag. When it is
     * missing, it also prompts the user: an update-and-download confirmation if ApkUpdateHelper
     * reports an APK for "pdfrenderingservice", otherwise FileBrowseUtil's download confirmation.
     * Callers simply stop when this returns false.
     */
    private boolean isPDFRenderingServiceInstalled() {
        boolean isServiceInstalled = PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(
                SelrerexRenewApplicationCore.getInstance());
        if (!isServiceInstalled) {
            UiHost hostActivity = getView().getIControllerBase();
            if (ApkUpdateHelper.availableUpdateApk(hostActivity, "pdfrenderingservice")) {
                ApkUpdateHelper.downloadWithConfirm(hostActivity, "pdfrenderingservice");
            } else {
                FileBrowseUtil.confirmPDFRenderingServiceApplicationDownload(hostActivity);
            }
        }
        return isServiceInstalled;
    }

    /**
     * Gathers the attachment's identifiers from pseudoMailData, wrapping fileNo in a one-element
     * list. Only a zip-embedded attachment leads to a request; when isZipAttachFile is false, this
     * method does nothing.
     */
    private void doGetAttach(final String sessionID, final int fileNo,
                             final boolean isZipAttachFile, final String zipPassword, final ZipInfo pseudoMailData) {
        if (pseudoMailData == null) return;

        final String mgsNo = pseudoMailData.getMessageId();
        List<Integer> fileNoList = new ArrayList<>();
        fileNoList.add(fileNo);
        final String folderID = pseudoMailData.getFolderId();
        final FolderType folderType = pseudoMailData.getMenuId();
        final int domainNo = pseudoMailData.getProviderNo();
        final String queryUrl = pseudoMailData.getUrl();

        if (isZipAttachFile) {
            getZipAttach(queryUrl, sessionID, mgsNo, fileNoList, zipPassword, folderID, folderType, domainNo, pseudoMailData);
        }
    }

    /**
     * Fetches one attachment from inside a zip. On success it stores the password the same way as
     * convertToPdf and reports the first file ID to the view.
     */
    private void getZipAttach(final String queryUrl, final String sessionID,
                              final String msgNo, final List<Integer> fileIDList, final String zipPassword,
                              final String folderID, final FolderType folderType, final int domainNo,
                              final ZipInfo pseudoMailData) {

        DisposableObserver<MailPageResult> subscriber = new DisposableObserver<MailPageResult>() {

            @Override
            protected void onStart() {
                if (!isViewAttached()) return;
                getView().onShowProgressDialogWithMessage(ResourceHelper.getString(StringRes.NetDialog_GetAttach));
            }

            @Override
            public void onError(Throwable e) {
                handleError(e);

                getView().onDismissProgressDialogWithMessage();
            }

            @Override
            public void onNext(MailPageResult response) {
                if (!isViewAttached()) return;
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(response)) {
                    if (zipPassword != null && !zipPassword.isEmpty()){
                        // The key uses the first list entry; doGetAttach always builds this list
                        // with exactly one file number.
                        String zipPassKey = ZipPassKeyUtil.createZipPassKey(String.valueOf(domainNo), folderID, fileIDList.get(0), msgNo);
                        if (selrerexApplication.getZipPassword(zipPassKey).isEmpty()) {
                            selrerexApplication.setZipPassword(zipPassKey, zipPassword);
                        }
                    }
                    getView().onGetAttachSuccess(response, fileIDList.get(0), pseudoMailData);
                } else {
                    handleError(response);
                }
            }

            @Override
            public void onComplete() {
            }
        };

        GetZipAttachParams params = new GetZipAttachParams(queryUrl, sessionID, domainNo, folderID, folderType, null, msgNo, fileIDList, zipPassword);
        getZipAttachUseCase.execute(params, subscriber);
    }

    /**
     * Downloads an attachment. A PDF-named file needs the rendering service, while other names
     * skip that check. As with doGetAttach, only the zip path sends a request.
     */
    @Override
    public void doDownloadAttach(final String sessionID, AttachItem attachItem,
                                    boolean isZipAttachFile, String zipPassword, ZipInfo pseudoMailData) {
        // Because of short-circuit evaluation, the install check and its prompt run only for PDF
        // filenames.
        if (FileBrowseUtil.isPdfFileName(attachItem.getFilename()) && !isPDFRenderingServiceInstalled()) {
            return;
        }

        if (pseudoMailData == null) return;
        final String msgNo = pseudoMailData.getMessageId();
        final String filename = attachItem.getFilename();
        List<Integer> fileIDList = new ArrayList<>();
        fileIDList.add(attachItem.getFileNo());
        final String folderID = pseudoMailData.getFolderId();
        final FolderType folderType = pseudoMailData.getMenuId();
        final int domainNo = pseudoMailData.getProviderNo();
        final String queryUrl = pseudoMailData.getUrl();

        if (isZipAttachFile) {
            downloadZipAttach(queryUrl, sessionID, msgNo, fileIDList, zipPassword, filename, folderID, folderType, domainNo);
        }
    }

    /**
     * Downloads one attachment from inside a zip. On success it stores the password under the
     * per-attachment key, then passes the original filename to the view.
     */
    private void downloadZipAttach(final String queryUrl, final String sessionID,
                                   final String msgNo, final List<Integer> fileIDList, final String zipPassword,
                                   final String filename, final String folderID, final FolderType folderType, final int domainNo) {

        DisposableObserver<AttachDownloadResult> subscriber = new DisposableObserver<AttachDownloadResult>() {
            @Override
            protected void onStart() {
                if (!isViewAttached()) return;
                getView().onShowProgressDialogWithMessage(ResourceHelper.getString(StringRes.NetDialog_DownloadAttach));
            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
                getView().onDismissProgressDialogWithMessage();
            }

            @Override
            public void onNext(AttachDownloadResult response) {
                if (!isViewAttached()) return;
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(response)) {
                    if (zipPassword != null && !zipPassword.isEmpty()){
                        // Same key as in getZipAttach, built from the single file number in
                        // fileIDList.
                        String zipPassKey = ZipPassKeyUtil.createZipPassKey(String.valueOf(domainNo), folderID, fileIDList.get(0), msgNo);
                        if (selrerexApplication.getZipPassword(zipPassKey).isEmpty()) {
                            selrerexApplication.setZipPassword(zipPassKey, zipPassword);
                        }
                    }
                    getView().onDownloadAttachSuccess(response, filename);
                } else {
                    handleError(response);
                }
            }

            @Override
            public void onComplete() {
            }
        };

        DownloadZipAttachParams params = new DownloadZipAttachParams(
                queryUrl, sessionID, domainNo, folderID, folderType, null, msgNo, fileIDList, zipPassword);
        downloadZipAttachUseCase.execute(params, subscriber);
    }

    /**
     * Chooses between fetching and viewing based on the attachment's status. NONE and UNKNOWN
     * fetch the attachment, but only when the server version allows it. PRINTING and SUCCESS view
     * it directly. Any other status does nothing. Null pseudoMailData is handled by the called
     * methods.
     */
    @Override
    public void doConvertToJpegOrSvgt(final String sessionID, AttachItem attachItem,
                                         boolean isZipAttachFile, String zipPassword, ZipInfo pseudoMailData) {
        int fileNo = attachItem.getFileNo();

        switch (attachItem.getAttachStatus()) {
            case NONE:
            case UNKNOWN: {
                // With an older server version, a NONE or UNKNOWN attachment silently gets no
                // request.
                if (VersionUtil.enableGetAttach(SelrerexRenewApplicationCore.getInstance().getServerVersion())) {
                    doGetAttach(sessionID, fileNo, isZipAttachFile, zipPassword, pseudoMailData);
                }
                break;
            }
            case PRINTING:
            case SUCCESS:
                viewAttach(sessionID, fileNo, pseudoMailData);

                break;
        }
    }

    /**
     * Requests the viewable form of an already-processed attachment. A null pseudoMailData returns
     * early with no request.
     */
    @Override
    public void viewAttach(final String sessionID, final int fileNo, ZipInfo pseudoMailData) {
        if (pseudoMailData == null) return;

        final int domainNo = pseudoMailData.getProviderNo();
        final String folderID = pseudoMailData.getFolderId();
        final FolderType folderType = pseudoMailData.getMenuId();
        final String mgsNo = pseudoMailData.getMessageId();
        final String queryUrl = pseudoMailData.getUrl();

        DisposableObserver<AttachView> subscriber = new DisposableObserver<AttachView>() {
            @Override
            public void onError(Throwable e) {
                handleError(e);
                getView().onDismissProgressDialogWithMessage();
            }


            @Override
            public void onNext(AttachView response) {
                if (!isViewAttached()) return;
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(response)) {
                    // Hands back the identifiers gathered from pseudoMailData along with the
                    // response, so the view gets them in one call.
                    getView().onViewAttachSuccess(response, fileNo, queryUrl, folderID, domainNo, folderType, mgsNo);
                } else {
                    handleError(response);
                }
            }

            @Override
            protected void onStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(ResourceHelper.getString(StringRes.NetDialog_ViewAttach));
                }
            }

            @Override
            public void onComplete() {
            }
        };

        ViewAttachParams params = new ViewAttachParams(queryUrl, sessionID, domainNo, folderID, folderType, null, mgsNo, fileNo);
        viewAttachUseCase.execute(params, subscriber);
    }

    /**
     * Loads the memo body for the held memoItem. Its ID is read when this is called, so memoItem
     * must already be set or a NullPointerException follows. An error or unsuccessful response
     * shows the reload button.
     */
    @Override
    public void getGetDetailMemoUseCase(String sessionId, int providerNo, String siteIndex) {
        getDetailMemoUseCase.execute(new GetDetailMemoRequest(sessionId, providerNo, siteIndex, memoItem.getId()), new DisposableObserver<MemoDetailResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                if (!isViewAttached()) return;

                getView().onShowReloadButton();
                getView().hideLoading();
                handleError(e);
            }

            @Override
            public void onNext(MemoDetailResponse memoDetailResponse) {
                if (!isViewAttached()) return;

                getView().hideLoading();
                if (isSuccess(memoDetailResponse)) {
                    // Only the content is copied into the held memoItem; its other fields stay as
                    // they were.
                    memoItem.setContent(memoDetailResponse.getMemoItem().getContent());
                    getView().onLoadDetailSuccess();
                } else {
                    getView().onShowReloadButton();
                    handleError(memoDetailResponse);
                }
            }

            @Override
            protected void onStart() {
                super.onStart();
                // This indicator is hidden in onNext or onError; onComplete does nothing, so those
                // two callbacks are where it ends.
                getView().showLoading();
            }
        });
    }

    @Override
    public MemoItem getMemoItem() {
        return memoItem;
    }

    /**
     * Stores the reference as given, so the content filled in by getGetDetailMemoUseCase shows up
     * in the caller's own object.
     */
    @Override
    public void setMemoItem(MemoItem memoItem) {
        this.memoItem = memoItem;
    }

}
