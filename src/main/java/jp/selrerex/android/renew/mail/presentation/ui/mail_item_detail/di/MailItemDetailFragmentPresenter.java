/*
 * Turns attachment actions on a mail detail screen into server requests: listing, viewing,
 * downloading, PDF conversion, zip expansion, external editing and folder upload. Each action
 * hands a use-case request to the inherited fetch along with a listener. On start the listener
 * shows a spinner or progress dialog. On success it returns early if the view is gone, hides the
 * indicator, then calls either a view success callback or handleError. Most requests read the
 * action URL, folder id, folder type and provider number fields, so the setters must run first.
 * handleAttachFile picks one of the other actions from the handling the default-attach-event use
 * case returns.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.selrerex.android.data.file.FileBrowseUtil;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.android.renew.mail.composition.MailHelper;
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
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.UiHost;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.config.AttachFileUploadConfig;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.PdfFileResponse;
import jp.selrerex.common.data.fileedit.EditUrlResponse;
import jp.selrerex.common.data.fileedit.ProviderService;
import jp.selrerex.common.data.fileedit.UploadInfo;
import jp.selrerex.common.data.filemanager.FileUploadResponse;
import jp.selrerex.common.data.mail.AttachDownloadResult;
import jp.selrerex.common.data.mail.AttachHandling;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.AttachActionType;
import jp.selrerex.common.data.mail.AttachView;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.mail.ZipInfo;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.updateapk.ApkUpdateHelper;
import jp.selrerex.common.util.TimeZoneHelper;
import jp.selrerex.common.util.TimeZoneUtils;

/**
 * Keeps one injected use case per kind of server request; none of these references is reassigned
 * after the constructor, so every request in this class goes through the instances supplied by
 * injection.
 */
public class MailItemDetailFragmentPresenter extends BaseApiPresenter<MailItemDetailViewContract> implements MailItemDetailPresenterContract {
    private AttachUseCase getAttachUseCase;
    private ZipAttachUseCase getZipAttachFileListUseCase;
    private AttachDownloadUseCase downloadAttachUseCase;
    private ViewAttachUseCase viewAttachUseCase;
    private FileConvertUseCase fileConvertUseCase;
    private DefaultAttachEventUseCase openAttachFileUseCase;
    private FolderListUseCase menuTreeUseCase;
    private UploadFileUseCase uploadAttachFileUseCase;
    private UploadServicesUseCase fileUploadServicesUseCase;
    private FileEditUseCase fileEditUseCase;

    /**
     * Package-private and set by setFolderId; it is sent with list, view, download, zip and edit
     * requests, and the PDF requests replace it with an empty string when the attachment sits
     * inside a zip.
     */
    String folderId;
    /**
     * Passed as the first argument to the attach list, view, download and zip list use cases;
     * until setActionUrl runs it is null and those requests carry null.
     */
    private String actionUrl;
    private FolderType folderType;
    /**
     * Read by getAttachList, viewAttach, downloadAttach and getAttach only; the zip, conversion,
     * edit and folder requests take their provider number from a parameter or from the mail item
     * instead.
     */
    private int providerNo;

    /**
     * Application singleton used here as the store for remembered zip passwords, read through
     * getZipPassword and written through setZipPassword.
     */
    SelrerexApplication selrerexApplication;
    /**
     * Source of the enable flag and the service id list that canUpload and
     * isExistEnableUploadingService check against.
     */
    private AttachFileUploadConfig attachFileUploadConfig;

    @Inject
    public MailItemDetailFragmentPresenter(AttachUseCase getAttachUseCase, ZipAttachUseCase getZipAttachFileListUseCase, AttachDownloadUseCase downloadAttachUseCase, ViewAttachUseCase viewAttachUseCase, FileConvertUseCase fileConvertUseCase, UploadServicesUseCase fileUploadServicesUseCase, FileEditUseCase fileEditUseCase, DefaultAttachEventUseCase openAttachFileUseCase, FolderListUseCase menuTreeUseCase, UploadFileUseCase uploadAttachFileUseCase) {
        this.getAttachUseCase = getAttachUseCase;
        this.getZipAttachFileListUseCase = getZipAttachFileListUseCase;
        this.downloadAttachUseCase = downloadAttachUseCase;
        this.viewAttachUseCase = viewAttachUseCase;
        this.fileConvertUseCase = fileConvertUseCase;
        this.openAttachFileUseCase = openAttachFileUseCase;
        this.menuTreeUseCase = menuTreeUseCase;
        this.uploadAttachFileUseCase = uploadAttachFileUseCase;
        this.fileUploadServicesUseCase = fileUploadServicesUseCase;
        this.fileEditUseCase = fileEditUseCase;

        // フィールド初期化
        selrerexApplication = SelrerexRenewApplicationCore.getInstance();
        attachFileUploadConfig = selrerexApplication.getAttachFileUploadConfig();
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    /**
     * The root uri of the mail service, as set by setActionUrl.
     */
    public String getRootUri() {
        return actionUrl;
    }

    public FolderType getFolderType() {
        return folderType;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setFolderType(FolderType folderType) {
        this.folderType = folderType;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    @Override
    public void getUploadFileServices(final String sessionID, final int providerNo, final String editMethod, final int fileNo, final String fileName, final String messageId, final boolean isInZipFile, final String zipPassword) {
        // First half of a two-step edit flow. This request returns the upload services for the
        // edit method, and only a successful, non-empty result starts the second request in
        // editFile with the same file arguments.
        fetch(fileUploadServicesUseCase.getUploadServices(sessionID, editMethod), new RequestResultListener<UploadInfo>() {
            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
                // The error path dismisses the progress dialog after handleError, so the dialog
                // shown in onRequestStart is closed on failure as well as on success.
                getView().onDismissProgressDialogWithMessage();
            }

            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(ResourceHelper.getString(StringRes2.NetDialog_GetWebPage));
                }
            }

            @Override
            public void onRequestSuccess(UploadInfo uploadInfo) {
                // A result arriving after the view has detached is dropped entirely, including the
                // dialog dismissal, because no view exists to update.
                if (!isViewAttached()) {
                    return;
                }
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(uploadInfo)) {
                    // A successful reply without services is reported as a generic error titled
                    // from resources with the server's text as body, and no edit request is sent.
                    if (!uploadInfo.getUploadFileServices().isEmpty()) {
                        // The dialog was just dismissed; editFile's onRequestStart shows it again,
                        // so the user sees it close and reopen between the two requests.
                        editFile(sessionID, providerNo, editMethod, fileNo, fileName, messageId, isInZipFile, zipPassword, uploadInfo.getUploadFileServices());
                    } else {
                        getView().showError(ResourceHelper.getString(StringRes2.Generic_Error), uploadInfo.getText(), false);
                    }
                } else {
                    handleError(uploadInfo);
                }
            }
        });
    }

    /**
     * Second step after getUploadFileServices. It asks for an edit URL using the presenter's
     * folderId field and forwards the service list received earlier, unchanged, to onStartEditFile
     * together with the edit method and file name.
     */
    final void editFile(String madImSessId, int providerNo, String method, int targetFileNo, String fileName, String messageId, boolean isInZipFile, String zipPassword, List<ProviderService> services) {
        fetch(fileEditUseCase.getUploadServices(madImSessId, providerNo, folderId, method, targetFileNo, messageId, isInZipFile, zipPassword), new RequestResultListener<EditUrlResponse>() {
            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
                getView().onDismissProgressDialogWithMessage();
            }

            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(ResourceHelper.getString(StringRes2.NetDialog_GetWebPage));
                }
            }

            @Override
            public void onRequestSuccess(EditUrlResponse editUrlResponse) {
                if (!isViewAttached()) {
                    return;
                }
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(editUrlResponse)) {
                    // The view receives the service list from the first request and the edit URL
                    // from this one, so both responses are needed before editing can begin.
                    getView().onStartEditFile(services, editUrlResponse, method, fileName);
                } else {
                    handleError(editUrlResponse);
                }
            }
        });
    }

    @Override
    public void getAttachList(final String madImSessId, final MailItem mailItem, final AttachItem serverAttachItem, final boolean clickUploadFilesToCloudAttachButton) {
        // The language value stays an empty string unless the mail time-zone check passes; in that
        // case the default time zone string from TimeZoneHelper is sent instead.
        String swapMailLanguage = "";
        if (TimeZoneUtils.checkMailTimeZone()) {
            swapMailLanguage = TimeZoneHelper.getDefaultTimeZone();
        }
        // Uses the shared fields for action URL, provider number, folder id and type, and takes
        // only the mail type and message id from the mail item.
        fetch(getAttachUseCase.getAttachList(actionUrl, madImSessId, providerNo, folderId, folderType, mailItem.getMailType(), mailItem.getMessageId(), swapMailLanguage), new RequestResultListener<MailPageResult>() {
            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
                getView().hideLoading();
            }

            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestSuccess(MailPageResult serverMailPageResult) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                if (isSuccess(serverMailPageResult)) {
                    // The flag only chooses which view callback receives the result; both receive
                    // the same page result and the caller's attach item untouched.
                    if (clickUploadFilesToCloudAttachButton) {
                        getView().onGetAttachListSuccessIfFromUploadFileClick(serverMailPageResult, serverAttachItem);
                    } else {
                        getView().onGetAttachListSuccess(serverMailPageResult, serverAttachItem);
                    }
                } else {
                    handleError(serverMailPageResult);
                }
            }
        });
    }

    @Override
    public void getFolderList(int providerNo, String headerInfo, int startPos, int count, final String folderId, final String rootId) {
        // The use case is asked for two entries more than the caller requested, e.g. startPos 0
        // and count 20 sends a count of 22; folderId and rootId are passed as given, not taken
        // from the fields.
        fetch(menuTreeUseCase.getFileFolderList(providerNo, rootId, headerInfo, startPos, count + 2, folderId), new RequestResultListener<MenuResponse>() {
            @Override
            public void onRequestError(Throwable throwable) {
                // Unlike most listeners here, this error path checks that the view is attached
                // before hiding the spinner and handling the error.
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                handleError(throwable);
            }

            @Override
            public void onRequestStart() {
                if (!isViewAttached()) {
                    return;
                }
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(MenuResponse menuResponse) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                if (isSuccess(menuResponse)) {
                    getView().onGetChildFolder(menuResponse.getMenus());
                } else {
                    handleError(menuResponse);
                }
            }
        });
    }

    @Override
    public void viewAttach(final String sessionId, final MailItem mailItem, final int fileNo) {
        // The file number is kept by the listener and handed back with the result, so the view can
        // tell which attachment the AttachView belongs to.
        fetch(viewAttachUseCase.viewAttach(actionUrl, sessionId, providerNo, folderId, folderType, mailItem.getMailType(), mailItem.getMessageId(), fileNo), new RequestResultListener<AttachView>() {
            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
                getView().onDismissProgressDialogWithMessage();
            }

            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(ResourceHelper.getString(StringRes2.NetDialog_ViewAttach));
                }
            }

            @Override
            public void onRequestSuccess(AttachView attachView) {
                if (!isViewAttached()) {
                    return;
                }
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(attachView)) {
                    getView().onViewAttachSuccess(attachView, fileNo);
                } else {
                    handleError(attachView);
                }
            }
        });
    }

    @Override
    public void uploadFile(boolean fromMail, AttachItem[] uploadingAttachItems, int providerNo, int folderNo, final String headerInfo, final String messageId, String mailSig, final boolean isSending, final String password, final String originalAttachedFileName) {
        // All arguments go straight to the upload use case; none of the presenter's shared fields
        // is read, so this works without the setters having been called.
        fetch(uploadAttachFileUseCase.uploadFile(fromMail, uploadingAttachItems, providerNo, folderNo, headerInfo, messageId, mailSig, isSending, password, originalAttachedFileName), new RequestResultListener<FileUploadResponse>() {
            @Override
            public void onRequestError(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                handleError(throwable);
            }

            @Override
            public void onRequestStart() {
                if (!isViewAttached()) {
                    return;
                }
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(FileUploadResponse response) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                // Three outcomes: success goes to onActivityResultFileUpload, response code 639
                // goes to onActivityResultFileUploadExisted with no error handling, and any other
                // failure goes to handleError.
                if (isSuccess(response)) {
                    getView().onActivityResultFileUpload(response);
                } else if (639 == response.getCode()) {
                    // Trường hợp đường dẫn đã tồn tại
                    getView().onActivityResultFileUploadExisted(response);
                } else {
                    handleError(response);
                }
            }
        });
    }

    @Override
    public void getPdfFile(final String madImSessId, int providerNo, boolean isInZipFile,
                           final ConvertMethod method, final String messageId, final int fileNo, final int quality) {
        // For an attachment inside a zip the folder id is sent as an empty string; otherwise the
        // folderId field is sent. Method, message id, file number and quality pass through
        // unchanged.
        fetch(fileConvertUseCase.getPdfFile(madImSessId, method, providerNo, isInZipFile ? "" : folderId, messageId, fileNo, quality), new RequestResultListener<PdfFileResponse>() {
            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
                getView().onDismissProgressDialogWithMessage();
            }

            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(ResourceHelper.getString(StringRes2.NetDialog_ViewAttach));
                }
            }

            @Override
            public void onRequestSuccess(PdfFileResponse pdfFileResponse) {
                if (!isViewAttached()) {
                    return;
                }
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(pdfFileResponse)) {
                    getView().onGetPdfFileSuccess(pdfFileResponse);
                } else {
                    handleError(pdfFileResponse);
                }
            }
        });
    }

    @Override
    public void convertToPdf(final String madImSessId, int providerNo, final ConvertMethod method, final String messageId, final int fileNo, final int quality, boolean isInZipFile, final String zipPassword, int pageNumber, String click, final String transferType) {
        // If the PDF rendering app is missing, the user is prompted to install or update it and no
        // conversion request is sent at all.
        if (!isPDFRenderingServiceInstalled()) {
            return;
        }

        // Same folder id rule as getPdfFile: empty for zip entries, otherwise the folderId field.
        // Page number, click and transfer type are passed through as given.
        fetch(fileConvertUseCase.convertToPdf(madImSessId, method, providerNo, isInZipFile ? "" : folderId, messageId, fileNo, quality, isInZipFile, zipPassword, pageNumber, click, transferType), new RequestResultListener<ConvertResponse>() {
            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
                getView().onDismissProgressDialogWithMessage();
            }

            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(ResourceHelper.getString(StringRes2.NetDialog_GetAttach));
                }
            }

            @Override
            public void onRequestSuccess(ConvertResponse convertResponse) {
                if (!isViewAttached()) {
                    return;
                }
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(convertResponse)) {
                    // A non-empty zip password that produced a successful conversion is
                    // remembered. The key is built from the provider number parameter, the
                    // folderId field, the file number and the message id.
                    if (zipPassword != null && !zipPassword.isEmpty()) {
                        final String zipPassKey = MailHelper.createZipPassKey(String.valueOf(providerNo), folderId, fileNo, messageId);
                        // An already stored password for the same key is kept; only an empty
                        // stored value is replaced, so the first password that worked wins.
                        if (selrerexApplication.getZipPassword(zipPassKey).isEmpty()) {
                            selrerexApplication.setZipPassword(zipPassKey, zipPassword);
                        }
                    }
                    getView().onConvertToPdfSuccess(convertResponse, providerNo, isInZipFile, fileNo, messageId, quality);
                } else {
                    // The failure callback receives a request rebuilt from the same arguments plus
                    // the zip flag and password. Its folder id is the field value, not the empty
                    // string sent for zip entries.
                    ConvertRequest convertRequest = new ConvertRequest(madImSessId, method, providerNo, folderId, messageId, fileNo, quality);
                    convertRequest.setInZipFile(isInZipFile);
                    convertRequest.setZipPassword(zipPassword);
                    getView().onConvertToPdfFail(convertResponse, convertRequest);
                    int code = convertResponse.getCode();
                    // Response codes 491 and 492 reach only the view's failure callback; every
                    // other failing code also goes through handleError.
                    if (code != 491 && code != 492) {
                        handleError(convertResponse);
                    }
                }
            }
        });
    }

    /**
     * All three checks must hold and are evaluated left to right. The provider must allow
     * attachment upload, the config enable flag must equal exactly 1, and at least one listed
     * service must be enabled for upload.
     */
    public boolean canUpload(List<ServiceItem> items, MailItem mailItem) {
        return ServiceItemUtil.isAvailableAttachmentUpload(items, mailItem.getProviderNo()) && attachFileUploadConfig.enable == 1 && isExistEnableUploadingService(items);
    }

    private boolean isExistEnableUploadingService(List<ServiceItem> items) {
        // Matching is by decimal string. Items with service ids 3 and 7 against a config list of
        // "7" return true on the second item; a config entry of "07" would not match 7.
        String[] enableUploadingServices = attachFileUploadConfig.serviceID;
        // A null item list yields false, and so does an empty one, because the loop never runs.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                String serviceID = Integer.toString(items.get(i).getServiceId());

                if (Arrays.asList(enableUploadingServices).contains(serviceID)) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean isPDFRenderingServiceInstalled() {
        // Besides answering, this check interacts with the user when the app is missing. It offers
        // the pdfrenderingservice update if ApkUpdateHelper reports one, otherwise the download
        // confirmation, and then returns false.
        if (!PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(SelrerexRenewApplicationCore.getInstance())) {
            UiHost iHost = getView().getIControllerBase();
            if (ApkUpdateHelper.availableUpdateApk(iHost, "pdfrenderingservice")) {
                ApkUpdateHelper.downloadWithConfirm(iHost, "pdfrenderingservice");
            } else {
                FileBrowseUtil.confirmPDFRenderingServiceApplicationDownload(iHost);
            }
            return false;
        }

        return true;
    }

    @Override
    public void doConvertToJpegOrSvgt(final String madImSessId, final MailItem mailItem, final AttachItem attachItem, boolean isInZipFile, final String zipPassword) {
        final int fileNo = attachItem.getFileNo();
        switch (attachItem.getAttachStatus()) {
            // With status NONE the attachment is fetched only if the server version permits it;
            // otherwise nothing happens and no message is shown.
            case NONE:
                String serverVersion = SelrerexRenewApplicationCore.getInstance().getServerVersion();
                if (VersionUtil.enableGetAttach(serverVersion)) {
                    doGetAttach(madImSessId, mailItem, fileNo, isInZipFile, zipPassword);
                }
                break;
            // PRINTING and SUCCESS both view the attachment. viewAttach ignores the zip flag and
            // password, and statuses not listed here do nothing.
            case PRINTING:
            case SUCCESS:
                viewAttach(madImSessId, mailItem, fileNo);
                break;
        }
    }

    @Override
    public void doDownloadAttach(String madImSessId, MailItem mailItem, AttachItem attachItem, boolean isInZipFile, String zipPassword) {
        if (FileBrowseUtil.isPdfFileName(attachItem.getFilename()) && !isPDFRenderingServiceInstalled()) {
            return;
        }

        MailType mailType = mailItem.getMailType();
        String messageId = mailItem.getMessageId();
        String originalFileName = attachItem.getFilename();
        // The download use cases take a list of file numbers, but this path always wraps the
        // single attachment's number into a one-element list.
        List<Integer> fileNo = new ArrayList<>();
        fileNo.add(attachItem.getFileNo());
        // Zip entries use the mail item's provider number and the password; plain attachments use
        // the presenter's providerNo field and no password.
        if (isInZipFile) {
            downloadZipAttach(madImSessId, mailItem.getProviderNo(), mailType, messageId, fileNo, zipPassword, originalFileName);
        } else {
            downloadAttach(madImSessId, mailType, messageId, fileNo, originalFileName);
        }
    }

    @Override
    public void doGetAttach(String madImSessId, MailItem mailItem, int fileNo, boolean isInZipFile, String zipPassword) {
        MailType mailType = mailItem.getMailType();
        String messageId = mailItem.getMessageId();
        List<Integer> fileNo__ = new ArrayList<>();
        fileNo__.add(fileNo);
        if (isInZipFile) {
            getZipAttach(madImSessId, mailItem.getProviderNo(), mailType, messageId, fileNo__, zipPassword);
        } else {
            getAttach(madImSessId, mailType, messageId, fileNo__);
        }
    }

    @Override
    public void getZipAttachFileList(String madImSessId, MailItem mailItem, final AttachItem attachItem) {
        List<Integer> fileNo = new ArrayList<>();
        fileNo.add(attachItem.getFileNo());
        // Asks for the entry list of a zip attachment using the shared action URL, folder id and
        // type, with the provider number from the mail item.
        fetch(getZipAttachFileListUseCase.getZipAttachFileList(actionUrl, madImSessId, mailItem.getProviderNo(), folderId, folderType, mailItem.getMailType(), mailItem.getMessageId(), fileNo), new RequestResultListener<ZipInfo>() {
            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
                getView().hideLoading();
            }

            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestSuccess(ZipInfo zipInfo) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                if (isSuccess(zipInfo)) {
                    getView().onGetZipAttachFileSuccess(zipInfo, attachItem);
                } else {
                    // A failing zip listing shows the not-supported dialog and then also runs
                    // handleError, so both can appear for one failure.
                    getView().showDialogAttachFileNotSupport();
                    handleError(zipInfo);
                }
            }
        });
    }

    @Override
    public void handleAttachFile(String madImSessId, MailItem mailItem, AttachItem attachItem, boolean isInZipFile, String zipPassword) {
        AttachHandling attachHandling = openAttachFileUseCase.getEventForDefaultAttachFile(attachItem);
        // A null handling means there is nothing to do, and the method returns without touching
        // the view.
        if (attachHandling == null) {
            return;
        }
        // View が破棄されている場合は無視
        if (!isViewAttached()) {
            return;
        }
        // イベント呼び出し
        AttachActionType type = attachHandling.getType();
        switch (type) {
            case OPEN_ZIP_EXPAND:
                getZipAttachFileList(madImSessId, mailItem, attachItem);
                break;
            case DO_DOWNLOAD:
                doDownloadAttach(madImSessId, mailItem, attachItem, isInZipFile, zipPassword);
                break;
            case DO_CONVERT_TO_JPEG_OR_SVGT:
                doConvertToJpegOrSvgt(madImSessId, mailItem, attachItem, isInZipFile, zipPassword);
                break;
            case DO_CONVERT_TO_PDF:
                // Assumes the handling lists at least one convert method; only the first entry's
                // quality is used, and an empty list would throw IndexOutOfBoundsException. Page
                // number -1 and empty click and transfer type strings are sent.
                convertToPdf(madImSessId, mailItem.getProviderNo(), ConvertMethod.PDF, mailItem.getMessageId(), attachItem.getFileNo(), attachHandling.getAvailableFileConvertMethods().get(0).getQuality(), isInZipFile, zipPassword, -1, "", "");
                break;
            case GET_UPLOAD_FILE_SERVICES:
                // Likewise uses only the first available edit method and starts the two-step edit
                // flow with it; the list must not be empty.
                getUploadFileServices(madImSessId, mailItem.getProviderNo(), attachHandling.getAvailableFileEditMethods().get(0).getMethod(), attachItem.getFileNo(), attachItem.getFilename(), mailItem.getMessageId(), isInZipFile, zipPassword);
                break;
            case NOT_SUPPORT:
                getView().showDialogAttachFileNotSupport();
                break;
            case SHOW_MULTI_CHOOSE:
                // When several actions are possible, the choice is left to the user through the
                // action sheet, which receives both method lists, the direct-browse flag, the
                // items and the zip data.
                getView().showFileBrowseActionSheet(attachHandling.isDirectBrowseAvailable(), attachHandling.getAvailableFileConvertMethods(),
                        attachHandling.getAvailableFileEditMethods(), attachItem, mailItem, isInZipFile, zipPassword);
                break;
            // Action types not matched above fall through and do nothing.
            default:
        }
    }

    @Override
    public void getEnableUploadingFolderTree(final int providerNo, String headerInfo, String cabinetId) {
        // Loads the folder tree for the given cabinet. Both a transport error and a failing
        // response end with getEnableUploadingFileFailed, so the view gets one failure signal
        // either way.
        fetch(menuTreeUseCase.getMenuTree(providerNo, headerInfo, cabinetId), new RequestResultListener<MenuResponse>() {
            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
                getView().hideLoading();
                getView().getEnableUploadingFileFailed();
            }

            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestSuccess(MenuResponse menuResponse) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                if (isSuccess(menuResponse)) {
                    getView().getEnableUploadingFolderSuccess(menuResponse.getMenus());
                } else {
                    handleError(menuResponse);
                    getView().getEnableUploadingFileFailed();
                }
            }
        });
    }

    // ---------------- private ---------------
    /**
     * メール添付ダウンロード
     *
     * @param madImSessId     セッションID
     * @param mailType        mailType
     * @param messageId       messageId
     * @param fileNo          fileNo
     * @param originalFileName originalFileName
     */
    private void downloadAttach(final String madImSessId, final MailType mailType, final String messageId, final List<Integer> fileNo, final String originalFileName) {
        // Uses the shared action URL, provider number, folder id and folder type, so the fields
        // must describe the mail's folder. The original file name is handed back to the view with
        // the result.
        fetch(downloadAttachUseCase.downloadAttach(actionUrl, madImSessId, providerNo, folderId, folderType, mailType, messageId, fileNo), new RequestResultListener<AttachDownloadResult>() {
            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
                getView().onDismissProgressDialogWithMessage();
            }

            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(ResourceHelper.getString(StringRes2.NetDialog_DownloadAttach));
                }
            }

            @Override
            public void onRequestSuccess(AttachDownloadResult result) {
                if (!isViewAttached()) {
                    return;
                }
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(result)) {
                    getView().onDownloadAttachSuccess(result, originalFileName);
                } else {
                    handleError(result);
                }
            }
        });
    }

    /**
     * メール添付取得
     */
    private void getAttach(final String madImSessId, final MailType mailType, final String messageId, final List<Integer> fileNo) {
        // Fetches a plain attachment with the same shared fields as downloadAttach. The result
        // reaches the view through the same callback that getZipAttach uses.
        fetch(getAttachUseCase.getAttach(actionUrl, madImSessId, providerNo, folderId, folderType, mailType, messageId, fileNo), new RequestResultListener<MailPageResult>() {
            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
                getView().onDismissProgressDialogWithMessage();
            }

            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(ResourceHelper.getString(StringRes2.NetDialog_GetAttach));
                }
            }

            @Override
            public void onRequestSuccess(MailPageResult mailPageResult) {
                if (!isViewAttached()) {
                    return;
                }
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(mailPageResult)) {
                    // Only the first file number in the list is reported, which matches callers
                    // that always pass a one-element list.
                    getView().onGetAttachSuccess(mailPageResult, fileNo.get(0));
                } else {
                    handleError(mailPageResult);
                }
            }
        });
    }

    /**
     * ZIP添付ダウンロード
     *
     * @param madImSessId     セッションID
     * @param mailType        mailType
     * @param messageId       messageId
     * @param fileNo          fileNo
     * @param zipPassword     zipPassword
     * @param originalFileName zipファイル名
     */
    private void downloadZipAttach(final String madImSessId, final int providerNo, final MailType mailType, final String messageId, final List<Integer> fileNo, final String zipPassword, final String originalFileName) {
        // Zip variant of downloadAttach. It uses the provider number parameter rather than the
        // field and sends the zip password with the request.
        fetch(downloadAttachUseCase.downloadZipAttach(actionUrl, madImSessId, providerNo, folderId, folderType, mailType, messageId, fileNo, zipPassword), new RequestResultListener<AttachDownloadResult>() {
            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
                getView().onDismissProgressDialogWithMessage();
            }

            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(ResourceHelper.getString(StringRes2.NetDialog_DownloadAttach));
                }
            }

            @Override
            public void onRequestSuccess(AttachDownloadResult result) {
                if (!isViewAttached()) {
                    return;
                }
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(result)) {
                    if (zipPassword != null && !zipPassword.isEmpty()) {
                        // On success a non-empty password is remembered, keyed by provider number,
                        // folderId field, first file number and message id. An existing stored
                        // password for that key is left unchanged.
                        final String zipPassKey = MailHelper.createZipPassKey(String.valueOf(providerNo), folderId, fileNo.get(0), messageId);
                        if (selrerexApplication.getZipPassword(zipPassKey).isEmpty()) {
                            selrerexApplication.setZipPassword(zipPassKey, zipPassword);
                        }
                    }
                    getView().onDownloadAttachSuccess(result, originalFileName);
                } else {
                    handleError(result);
                }
            }
        });
    }

    /**
     * ZIPファイル内ファイル取得
     *
     * @param madImSessId セッションID
     * @param mailType    mailType
     * @param messageId   messageId
     * @param fileNo      fileNo
     * @param zipPassword zipファイルパスワード
     */
    private void getZipAttach(final String madImSessId, final int providerNo, final MailType mailType, final String messageId, final List<Integer> fileNo, final String zipPassword) {
        // Zip variant of getAttach, using the provider number parameter and sending the zip
        // password.
        fetch(getAttachUseCase.getZipAttach(actionUrl, madImSessId, providerNo, folderId, folderType, mailType, messageId, fileNo, zipPassword), new RequestResultListener<MailPageResult>() {
            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
                getView().onDismissProgressDialogWithMessage();
            }

            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(ResourceHelper.getString(StringRes2.NetDialog_GetAttach));
                }
            }

            @Override
            public void onRequestSuccess(MailPageResult mailPageResult) {
                if (!isViewAttached()) {
                    return;
                }
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(mailPageResult)) {
                    // Same password caching as downloadZipAttach: store only when the password is
                    // non-empty and nothing is stored under the key yet, so later successes don't
                    // overwrite it.
                    if (zipPassword != null && !zipPassword.isEmpty()) {
                        final String zipPassKey = MailHelper.createZipPassKey(String.valueOf(providerNo), folderId, fileNo.get(0), messageId);
                        if (selrerexApplication.getZipPassword(zipPassKey).isEmpty()) {
                            selrerexApplication.setZipPassword(zipPassKey, zipPassword);
                        }
                    }
                    getView().onGetAttachSuccess(mailPageResult, fileNo.get(0));
                } else {
                    handleError(mailPageResult);
                }
            }
        });
    }

    @Override
    public void openZipLink(String madImSessId, String messageId, final String zipFileName, final int providerNo) {
        // zip添付ファイル作成
        final AttachItem serverAttachItem = new AttachItem();
        // Builds a stand-alone attach item for the linked zip with file number 0, size 0, the
        // given name and zip expansion enabled. The success callback receives it in place of an
        // item from the mail.
        serverAttachItem.setFileNo(0);
        serverAttachItem.setSize(0);
        serverAttachItem.setFilename(zipFileName);
        serverAttachItem.setAttachStatus("I");
        serverAttachItem.setZipExpand(true);

        List<Integer> fileNo = new ArrayList<>();
        fileNo.add(0);  // zipファイルの場合、0指定

        // This request ignores the presenter's fields: it sends "FileManager.do" as the action
        // URL, an empty folder id, UNKNOWN folder type and PUBLIC_MAIL, with the caller's provider
        // number.
        fetch(getZipAttachFileListUseCase.openZipAttach("FileManager.do", madImSessId, providerNo, "", FolderType.UNKNOWN, MailType.PUBLIC_MAIL, messageId, fileNo), new RequestResultListener<ZipInfo>() {
            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
                getView().hideLoading();
            }

            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestSuccess(ZipInfo zipInfo) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                if (isSuccess(zipInfo)) {
                    getView().onGetZipAttachFileSuccess(zipInfo, serverAttachItem);
                } else {
                    // As in getZipAttachFileList, a failing response shows the not-supported
                    // dialog and is also passed to handleError.
                    getView().showDialogAttachFileNotSupport();
                    handleError(zipInfo);
                }
            }
        });
    }
}
