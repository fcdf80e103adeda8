/*
 * Drives a task detail screen: it loads a task, changes its completion flag, follows web links,
 * and routes the task's attachments, plain or inside a zip, to download, image view, PDF
 * conversion or external editing. Each public entry point hands a request object and an anonymous
 * DisposableObserver to an injected use case. The observer shows a loading indicator or progress
 * dialog in onStart, then in onNext hides it, tests isSuccess, and either forwards the result to
 * the view or passes it to handleError. Attachment calls take a ZipInfo that supplies provider
 * number, folder, menu type, message id and URL. Zip passwords that led to a successful request
 * are cached in the application object when none is stored yet.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_detail.di;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.observers.DisposableObserver;
import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.selrerex.android.data.file.FileBrowseUtil;
import jp.selrerex.android.data.task.TaskParams;
import jp.selrerex.android.data.task.TaskParamsBuilder;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.attach.usecase.ConvertToPdfParams;
import jp.selrerex.android.renew.core.attach.usecase.ConvertToPdfUseCase;
import jp.selrerex.android.renew.core.attach.usecase.DefaultAttachEventResolver;
import jp.selrerex.android.renew.core.attach.usecase.DownloadAttachParams;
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
import jp.selrerex.android.renew.task.usecase.GetTaskDetailRequest;
import jp.selrerex.android.renew.task.usecase.GetTaskDetailUseCase;
import jp.selrerex.android.renew.task.usecase.MarkTaskCompleteRequest;
import jp.selrerex.android.renew.task.usecase.MarkTaskCompleteUseCase;
import jp.selrerex.android.renew.task.date.TaskDates;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.UiHost;
import jp.selrerex.android.ui.WebLinkActionHelper;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.bookmark.WebLinkActionResponse;
import jp.selrerex.common.data.config.AttachFileUploadConfig;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.PdfFileResponse;
import jp.selrerex.common.data.mail.AttachDownloadResult;
import jp.selrerex.common.data.mail.AttachHandling;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.AttachView;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.mail.ZipInfo;
import jp.selrerex.common.data.fileedit.EditUrlResponse;
import jp.selrerex.common.data.fileedit.FileEditMethod;
import jp.selrerex.common.data.fileedit.ProviderService;
import jp.selrerex.common.data.fileedit.UploadInfo;
import jp.selrerex.common.data.updateapk.ApkUpdateHelper;
import jp.selrerex.common.data.task.GetTaskResponse;
import jp.selrerex.common.data.task.TaskItem;
import jp.selrerex.common.data.task.TaskModifyResponse;

/**
 * The view helpers and response helpers called unqualified here (isViewAttached, getView,
 * isSuccess, handleError) are inherited rather than declared in this class. The isViewAttached
 * checks in onStart and onNext keep late callbacks from reaching a view that has gone away.
 */
public class TaskDetailPresenter extends BaseApiPresenterV2<TaskDetailView> implements TaskDetailPresenterContract {
    /**
     * Exposed only through getTaskItem and setTaskItem; no method in this class reads it, and
     * updateTaskDoneStatus does not write it.
     */
    private TaskItem taskItem;
    /**
     * Set from outside through setTaskParams. getTaskDetail and updateTaskDoneStatus dereference
     * it for the provider number, so it must be set before either is called.
     */
    private TaskParams taskParams;
    private GetTaskDetailUseCase getTaskDetailUseCase;
    private MarkTaskCompleteUseCase updateTaskCompleteStatusUseCase;
    private WebLinkActionUseCase webLinkActionUseCase;
    private OpenZipLinkUseCase openZipAttachUseCase;
    /**
     * Unlike the other injected objects, this one runs no request. handleAttachFile asks it
     * synchronously which AttachHandling applies to an attachment and then acts on the answer.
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
     * The application-wide object taken from the SelrerexRenewApplicationCore singleton. Here it
     * serves as the store for zip passwords, read and written by the success paths of
     * convertToPdf, downloadZipAttach and getZipAttach.
     */
    SelrerexApplication selrerexApplication;
    private AttachFileUploadConfig attachFileUploadConfig;

    /**
     * The use cases arrive by injection, but the application object and its attach upload
     * configuration are fetched from the singleton. Both reflect the application state at the
     * moment the presenter is constructed.
     */
    @Inject
    public TaskDetailPresenter(GetTaskDetailUseCase getTaskDetailUseCase,
                               MarkTaskCompleteUseCase updateTaskCompleteStatusUseCase,
                               WebLinkActionUseCase webLinkActionUseCase,
                               OpenZipLinkUseCase openZipAttachUseCase,
                               DefaultAttachEventResolver openAttachFileUseCase,
                               DownloadAttachUseCase downloadAttachUseCase,
                               DownloadZipAttachUseCase downloadZipAttachUseCase, ViewAttachUseCase viewAttachUseCase, GetZipAttachUseCase getZipAttachUseCase, ConvertToPdfUseCase convertToPdfUseCase, GetPdfFileUseCase getPdfFileUseCase, GetUploadServicesUseCase getUploadServicesUseCase, EditFileUseCase fileEditUseCase) {
        this.getTaskDetailUseCase = getTaskDetailUseCase;
        this.updateTaskCompleteStatusUseCase = updateTaskCompleteStatusUseCase;
        this.webLinkActionUseCase = webLinkActionUseCase;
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
        // Fetched from the singleton rather than injected, so the field exists even though it is
        // not a constructor parameter.
        this.selrerexApplication = SelrerexRenewApplicationCore.getInstance();
        this.attachFileUploadConfig = selrerexApplication.getAttachFileUploadConfig();
    }

    @Override
    public void getTaskDetail(String sessionId, String taskId) {
        // The session id and task id come from the caller, while the provider number comes from
        // taskParams.
        getTaskDetailUseCase.execute(new GetTaskDetailRequest(sessionId, taskParams.getProviderNo(), taskId), new DisposableObserver<GetTaskResponse>() {
            @Override
            protected void onStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            // Left empty because the loading indicator is already hidden in onNext or onError.
            @Override
            public void onComplete() {
            }

            // A thrown error and an unsuccessful response both hide loading, report through
            // handleError and end in onGetTaskDetailFail. The view therefore gets the same failure
            // signal for either case.
            @Override
            public void onError(Throwable e) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                handleError(e);
                getView().onGetTaskDetailFail();
            }

            @Override
            public void onNext(GetTaskResponse response) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                if (isSuccess(response)) {
                    getView().onGetTaskDetailSuccess(response.getTaskItem());
                } else {
                    handleError(response);
                    getView().onGetTaskDetailFail();
                }
            }
        });
    }

    /**
     * Sends the completion flag exactly as it stands on the passed item. The session id comes from
     * getSessionId, so it is empty if the view is already detached. On success, the view is
     * updated with the item the server returns, not with the argument.
     */
    @Override
    public void updateTaskDoneStatus(TaskItem task) {
        updateTaskCompleteStatusUseCase.execute(new MarkTaskCompleteRequest(getSessionId(), taskParams.getProviderNo(), task.getTaskId(), task.isComplete()), new DisposableObserver<TaskModifyResponse>() {
            @Override
            protected void onStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                // Unlike getTaskDetail, a failure here only reports the error and hides loading;
                // no failure callback reaches the view.
                if (!isViewAttached()) return;
                handleError(e);
                getView().hideLoading();
            }

            @Override
            public void onNext(TaskModifyResponse response) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                if (isSuccess(response)) {
                    // This local shadows the taskItem field, which keeps its previous value; only
                    // the view receives the returned item.
                    TaskItem taskItem = response.getTaskItem();
                    getView().updateTaskDoneStatus(taskItem);
                } else {
                    handleError(response);
                }
            }
        });
    }


    /**
     * The session id is taken from the caller here, not from getSessionId.
     */
    @Override
    public void webLinkClick(final String sessionId, final String url, final WebLinkActionHelper webLinkActionHelper) {

        webLinkActionUseCase.execute(new WebLinkParams(sessionId, url), new DisposableObserver<WebLinkActionResponse>() {
            @Override
            protected void onStart() {
                super.onStart();
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            // The loading indicator is hidden in onComplete rather than in onNext, so it stays
            // visible while onNext hands the response to the helper. It is also hidden after an
            // unsuccessful response, because onComplete still follows.
            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    handleError(e);
                    getView().hideLoading();
                }
            }

            @Override
            public void onNext(WebLinkActionResponse response) {
                if (!isViewAttached()) return;
                if (!isSuccess(response)) {
                    handleError(response);
                    return;
                }
                // The helper is given the original URL before the response is posted, so the query
                // URL is already set when postNetAccess handles the response.
                webLinkActionHelper.setQueryUrl(url);
                if (isViewAttached()) {
                    webLinkActionHelper.postNetAccess(53, response);
                }
            }
        });
    }

    /**
     * Opens a zip attachment of a message by name. On success, the view receives the returned
     * ZipInfo together with an AttachItem describing the zip itself. Only the session, message id,
     * name and provider number vary between calls.
     */
    @Override
    public void openZipLink(String sessionId, String messageId, String attachName, final int providerNo) {
        // The item carries file number 0 and size 0, attach status code "I", and zipExpand set to
        // true. File number 0 matches the single entry of the file list below, so the request and
        // the item handed to the view refer to the same file.
        AttachItem zipAttach = new AttachItem();
        zipAttach.setFileNo(0);
        zipAttach.setSize(0);
        zipAttach.setFilename(attachName);
        zipAttach.setAttachStatus("I");
        zipAttach.setZipExpand(true);
        List<Integer> fileNoList = new ArrayList<>();
        fileNoList.add(0);
        // The action "FileManager.do", an empty folder id, FolderType.UNKNOWN and
        // MailType.PUBLIC_MAIL are fixed for every call.
        openZipAttachUseCase.execute(new OpenZipLinkParams(
                "FileManager.do",
                sessionId,
                providerNo,
                "",
                FolderType.UNKNOWN,
                MailType.PUBLIC_MAIL,
                messageId,
                fileNoList
        ), new DisposableObserver<ZipInfo>() {

            @Override
            protected void onStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                if (!isViewAttached()) return;
                handleError(e);
                getView().hideLoading();
            }

            @Override
            public void onNext(ZipInfo response) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                // An unsuccessful response shows the not-supported dialog in addition to going
                // through handleError.
                if (isSuccess(response)) {
                    getView().onGetZipAttachFileSuccess(response, zipAttach);
                } else {
                    getView().showDialogAttachFileNotSupport();
                    handleError(response);
                }
            }

        });
    }

    /**
     * Asks the resolver which action fits the attachment, then dispatches on the answer. A null
     * event or a detached view ends the call with nothing shown. Each branch forwards the same
     * session, zip flag, password and ZipInfo, so the chosen path addresses the same message as
     * the caller.
     */
    @Override
    public void handleAttachFile(String sessionId, AttachItem attachItem, boolean isZipExpandAttachs, String password, ZipInfo _zip) {
        AttachHandling event = openAttachFileUseCase.getEventForDefaultAttachFile(attachItem);
        if (event == null) {
            return;
        }

        if (!isViewAttached()) {
            return;
        }

        switch (event.getType()) {
            case DO_DOWNLOAD:
                doDownloadAttach(sessionId, attachItem, isZipExpandAttachs, password, _zip);
                break;

            // The conversion path further branches on the attachment's status inside
            // doConvertToJpegOrSvgt.
            case DO_CONVERT_TO_JPEG_OR_SVGT:
                doConvertToJpegOrSvgt(sessionId, attachItem, isZipExpandAttachs, password, _zip);
                break;

            case DO_CONVERT_TO_PDF: {
                // When PDF conversion is chosen directly, the quality comes from the first
                // available convert method. For example, if that list starts with a method of
                // quality 2, conversion runs at quality 2. The page count passed is -1, and the
                // email and password are empty.
                int defaultQuality = event.getAvailableFileConvertMethods().get(0).getQuality();
                convertToPdf(sessionId, ConvertMethod.PDF, attachItem.getFileNo(), defaultQuality, isZipExpandAttachs, password, -1, "", "", _zip);
            }
            break;

            case GET_UPLOAD_FILE_SERVICES:
                // The first available edit method is used without asking the user, and its method
                // string is what getUploadFileServices sends.
                FileEditMethod defaultEditOpearte = event.getAvailableFileEditMethods().get(0);
                getUploadFileServices(sessionId, defaultEditOpearte.getMethod(), attachItem.getFileNo(), attachItem.getFilename(), isZipExpandAttachs, password, _zip);
                break;

            // When several actions apply, the choice is left to the user. The action sheet
            // receives the direct-browse flag and both method lists, and nothing more happens here
            // until the view calls back.
            case SHOW_MULTI_CHOOSE:
                getView().showFileBrowseActionSheet(
                        event.isDirectBrowseAvailable(),
                        event.getAvailableFileConvertMethods(),
                        event.getAvailableFileEditMethods(),
                        attachItem,
                        isZipExpandAttachs,
                        password,
                        _zip);
                break;

            // Any event type not listed in this switch falls through with no action.
            case NOT_SUPPORT:
                getView().showDialogAttachFileNotSupport();
        }
    }

    /**
     * Requests a viewable rendering of file fileNo from the message located by the ZipInfo; a null
     * ZipInfo sends nothing. On success, the view gets the AttachView with the file number, URL,
     * message id and a TaskParams built from the zip's location.
     */
    @Override
    public void viewAttach(String sessionId, int fileNo, ZipInfo _zip) {
        if (_zip == null) return;

        // Copied into final locals because the anonymous observer reads them after this method
        // returns.
        final int viewProviderNo = _zip.getProviderNo();
        final String viewFolderId = _zip.getFolderId();
        final FolderType viewMenuId = _zip.getMenuId();
        final String viewMessageId = _zip.getMessageId();
        final String viewUrl = _zip.getUrl();

        viewAttachUseCase.execute(new ViewAttachParams(viewUrl, sessionId, viewProviderNo, viewFolderId, viewMenuId, null, viewMessageId, fileNo),
                new DisposableObserver<AttachView>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        getView().onDismissProgressDialogWithMessage();
                    }

                    @Override
                    public void onNext(AttachView view) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onDismissProgressDialogWithMessage();
                        if (isSuccess(view)) {
                            // The TaskParams given to the view carries the zip's folder id,
                            // provider number and folder type, not this presenter's taskParams.
                            TaskParamsBuilder taskParamsBuilder = new TaskParamsBuilder();

                            taskParamsBuilder.setFolderId(viewFolderId).setProviderNo(viewProviderNo).setFolderType(viewMenuId);

                            getView().onViewAttachSuccess(view, fileNo, viewUrl, taskParamsBuilder.build(), viewMessageId);
                        } else {
                            handleError(view);
                        }
                    }

                    @Override
                    protected void onStart() {
                        if (isViewAttached()) {
                            getView().onShowProgressDialogWithMessage(ResourceHelper.getString(StringRes2.NetDialog_ViewAttach));
                        }
                    }
                });
    }


    /**
     * Requests a PDF file for fileNo at the given convert method and quality, from the message
     * located by the ZipInfo; a null ZipInfo sends nothing. The progress dialog reuses the
     * view-attachment message, and success passes the response straight to onGetPdfFileSuccess.
     */
    @Override
    public void getPdfFile(String sessionId, ConvertMethod convertMethod, int fileNo, int quality, ZipInfo _zip) {
        if (_zip == null) return;

        final String messageId = _zip.getMessageId();
        final String folderId = _zip.getFolderId();
        final int providerNo = _zip.getProviderNo();
        getPdfFileUseCase.execute(new GetPdfFileParams(sessionId, convertMethod, providerNo, folderId, messageId, fileNo, quality),
                new DisposableObserver<PdfFileResponse>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        getView().onDismissProgressDialogWithMessage();
                    }

                    @Override
                    public void onNext(PdfFileResponse response) {
                        if (!isViewAttached()) {
                            return;
                        }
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
                            getView().onShowProgressDialogWithMessage(ResourceHelper.getString(StringRes2.NetDialog_ViewAttach));
                        }
                    }
                });
    }

    /**
     * First step of editing an attachment: asks which upload services support editMethod. editFile
     * runs only when at least one service comes back; an empty list shows a generic error titled
     * with the server's text instead.
     */
    @Override
    public void getUploadFileServices(final String sessionId, final String editMethod, final int fileNo, final String fileName, final boolean isZipExpandAttach, final String zipPass, final ZipInfo _zip) {
        // Rejects a null ZipInfo before any request, because the success path reads its message id
        // and editFile reads its folder and provider.
        if (_zip == null) return;
        getUploadServicesUseCase.execute(new GetUploadServicesParams(sessionId, editMethod), new DisposableObserver<UploadInfo>() {
            @Override
            protected void onStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(ResourceHelper.getString(StringRes2.NetDialog_GetWebPage));
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
                getView().onDismissProgressDialogWithMessage();
            }

            @Override
            public void onNext(UploadInfo uploadInfo) {

                if (!isViewAttached()) {
                    return;
                }
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(uploadInfo)) {
                    if (!uploadInfo.getUploadFileServices().isEmpty()) {
                        // The message id is taken from the ZipInfo, and the service list is handed
                        // on so the view can show it once the edit URL arrives.
                        editFile(sessionId, editMethod, fileNo, fileName, _zip.getMessageId(), isZipExpandAttach, zipPass, uploadInfo.getUploadFileServices(), _zip);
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
     * Second step of editing: requests an edit URL for the file in the message. On success, the
     * view receives the service list from the first step together with the response, edit method
     * and file name. It reads _zip without a null check; getUploadFileServices, its caller here,
     * has already rejected null.
     */
    final void editFile(String sessionId, final String editMethod, int fileNo, final String fileName, String messageId, boolean isZipExpandAttach, String zipPass, final List<ProviderService> uploadFileServices, final ZipInfo _zip) {
        String folderId = _zip.getFolderId();
        final int providerNo = _zip.getProviderNo();
        fileEditUseCase.execute(new EditFileParams(sessionId, providerNo, folderId, editMethod, fileNo, messageId, isZipExpandAttach, zipPass),
                new DisposableObserver<EditUrlResponse>() {
                    @Override
                    protected void onStart() {
                        if (isViewAttached()) {
                            getView().onShowProgressDialogWithMessage(ResourceHelper.getString(StringRes2.NetDialog_GetWebPage));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        getView().onDismissProgressDialogWithMessage();
                    }

                    @Override
                    public void onNext(EditUrlResponse response) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onDismissProgressDialogWithMessage();
                        if (isSuccess(response)) {
                            getView().onStartEditFile(uploadFileServices, response, editMethod, fileName);
                        } else {
                            handleError(response);
                        }
                    }
                });
    }

    /**
     * The rendering-service check runs first and may show an install or update prompt even when
     * _zip is null; only then is a null ZipInfo rejected. Both checks return before any request is
     * sent.
     */
    @Override
    public void convertToPdf(String sessionId, ConvertMethod convertMethod, int fileNo, int quality, boolean isZipExpandAttach, String zipPass, int pageCount, String email, String pass, final ZipInfo _zip) {
        if (!isPDFRenderingServiceInstalled()) return;
        if (_zip == null) return;

        final int convertProviderNo = _zip.getProviderNo();
        final String convertFolderId = _zip.getFolderId();
        final String messageId = _zip.getMessageId();
        convertToPdfUseCase.execute(new ConvertToPdfParams(
                        sessionId,
                        convertMethod,
                        convertProviderNo,
                        convertFolderId,
                        messageId,
                        fileNo,
                        quality,
                        isZipExpandAttach,
                        zipPass,
                        pageCount,
                        email,
                        pass),
                new DisposableObserver<ConvertResponse>() {
                    @Override
                    protected void onStart() {
                        if (isViewAttached()) {
                            getView().onShowProgressDialogWithMessage(ResourceHelper.getString(StringRes2.NetDialog_GetAttach));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        getView().onDismissProgressDialogWithMessage();
                    }

                    @Override
                    public void onNext(ConvertResponse response) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onDismissProgressDialogWithMessage();
                        if (isSuccess(response)) {

                            // A non-empty zip password is stored only when the cache holds an
                            // empty value for this key, so an already stored password is never
                            // overwritten.
                            if (zipPass != null && !zipPass.isEmpty()) {
                                // The key is built from the provider number as text, the folder
                                // id, the file number and the message id. The download and
                                // get-attach paths build it in the same shape, so a password
                                // cached by one is found by the others for the same file.
                                String zipAuthenticationPasswordId = TaskDates.createZipPassKey(String.valueOf(convertProviderNo), convertFolderId, fileNo, messageId);
                                String pass = selrerexApplication.getZipPassword(zipAuthenticationPasswordId);
                                if (pass.isEmpty()) {
                                    selrerexApplication.setZipPassword(zipAuthenticationPasswordId, zipPass);
                                }
                            }

                            getView().onConvertToPdfSuccess(response, fileNo, quality, _zip);
                        } else {

                            // On failure, the view receives a ConvertRequest rebuilt from the same
                            // session, method, location, file number, quality, zip flag and
                            // password. The page count, email and password arguments are not part
                            // of it.
                            ConvertRequest request = new ConvertRequest(sessionId, convertMethod, convertProviderNo, convertFolderId, messageId, fileNo, quality);
                            request.setInZipFile(isZipExpandAttach);
                            request.setZipPassword(zipPass);

                            getView().onConvertToPdfFail(response, request, _zip);

                            // コード491と492の場合はエラー表示しない
                            final int code = response.getCode();
                            if ((code != 491) && (code != 492)) {
                                handleError(response);
                            }
                        }

                    }
                });
    }

    /**
     * Returns true when the PDF rendering service app is installed. Otherwise it prompts through
     * the view's UiHost and returns false so the caller stops. The prompt offers an APK update
     * download when one is available for "pdfrenderingservice", and the download confirmation
     * otherwise. It dereferences getView(), so a view must be attached when the service is
     * missing.
     */
    private boolean isPDFRenderingServiceInstalled() {
        if (!PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(SelrerexRenewApplicationCore.getInstance())) {
            UiHost host = getView().getIControllerBase();
            if (ApkUpdateHelper.availableUpdateApk(host, "pdfrenderingservice")) {
                ApkUpdateHelper.downloadWithConfirm(host, "pdfrenderingservice");
            } else {
                FileBrowseUtil.confirmPDFRenderingServiceApplicationDownload(host);
            }
            return false;
        }
        return true;
    }


    /**
     * Only file names recognized as PDF require the rendering service; other files skip that
     * check. The attachment is then sent down the zip path or the plain path according to
     * isZipExpandAttach, each with a one-entry file list.
     */
    @Override
    public void doDownloadAttach(String sessionId, AttachItem attachItem, boolean isZipExpandAttach, String zipPass, ZipInfo _zip) {
        if (FileBrowseUtil.isPdfFileName(attachItem.getFilename())) {
            if (!isPDFRenderingServiceInstalled()) return;
        }
        if (_zip == null) return;
        String messageId = _zip.getMessageId();
        final String fileName = attachItem.getFilename();
        List<Integer> fileNoList = new ArrayList<>();
        fileNoList.add(attachItem.getFileNo());
        String folderId = _zip.getFolderId();
        FolderType menuId = _zip.getMenuId();
        int providerNo = _zip.getProviderNo();
        String url = _zip.getUrl();
        if (isZipExpandAttach) {
            downloadZipAttach(url, sessionId, messageId, fileNoList, zipPass, fileName, folderId, menuId, providerNo);
        } else {
            downloadAttach(url, sessionId, messageId, fileNoList, fileName, folderId, menuId, providerNo);
        }
    }

    /**
     * Plain download of the listed files, passing null for the sixth parameter. On success, the
     * view gets the result together with the attachment's file name.
     */
    private void downloadAttach(String url, String sessionId, String messageId, List<Integer> fileNoList, final String fileName, String folderId, FolderType folderType, final int providerNo) {
        downloadAttachUseCase.execute(
                new DownloadAttachParams(
                        url,
                        sessionId,
                        providerNo,
                        folderId,
                        folderType,
                        null,
                        messageId,
                        fileNoList
                ), new DisposableObserver<AttachDownloadResult>() {
                    @Override
                    protected void onStart() {
                        if (isViewAttached()) {
                            getView().onShowProgressDialogWithMessage(ResourceHelper.getString(StringRes2.NetDialog_DownloadAttach));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        getView().onDismissProgressDialogWithMessage();
                    }

                    @Override
                    public void onNext(AttachDownloadResult response) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onDismissProgressDialogWithMessage();
                        if (isSuccess(response)) {
                            getView().onDownloadAttachSuccess(response, fileName);
                        } else {
                            handleError(response);
                        }
                    }
                });
    }

    /**
     * Same as downloadAttach but for a file inside a zip, so the zip password is added to the
     * request and cached after a successful download.
     */
    private void downloadZipAttach(String url, String sessionId, String messageId, List<Integer> fileNoList, final String zipPass, final String fileName, String folderId, FolderType folderType, final int providerNo) {
        downloadZipAttachUseCase.execute(
                new DownloadZipAttachParams(
                        url,
                        sessionId,
                        providerNo,
                        folderId,
                        folderType,
                        null,
                        messageId,
                        fileNoList,
                        zipPass
                ), new DisposableObserver<AttachDownloadResult>() {
                    @Override
                    protected void onStart() {
                        if (isViewAttached()) {
                            getView().onShowProgressDialogWithMessage(ResourceHelper.getString(StringRes2.NetDialog_DownloadAttach));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        getView().onDismissProgressDialogWithMessage();
                    }

                    @Override
                    public void onNext(AttachDownloadResult response) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onDismissProgressDialogWithMessage();
                        if (isSuccess(response)) {

                            if (zipPass != null && !zipPass.isEmpty()) {
                                // Uses the first file number for the key. doDownloadAttach always
                                // builds the list with exactly one entry, so this is the
                                // downloaded file.
                                String zipAuthenticationPasswordId = TaskDates.createZipPassKey(String.valueOf(providerNo), folderId, fileNoList.get(0), messageId);
                                String pass = selrerexApplication.getZipPassword(zipAuthenticationPasswordId);
                                if (pass.isEmpty()) {
                                    selrerexApplication.setZipPassword(zipAuthenticationPasswordId, zipPass);
                                }
                            }

                            getView().onDownloadAttachSuccess(response, fileName);
                        } else {
                            handleError(response);
                        }
                    }
                });
    }

    /**
     * Dispatches on the attachment's status. NONE and UNKNOWN fetch the attachment through
     * doGetAttach, but only when the server version allows it. PRINTING and SUCCESS go straight to
     * viewAttach. Any other status does nothing.
     */
    @Override
    public void doConvertToJpegOrSvgt(String sessionId, AttachItem attachItem, boolean isZipExpandAttach, String zipPass, ZipInfo _zip) {
        int fileNo = attachItem.getFileNo();
        switch (attachItem.getAttachStatus()) {
            case NONE:
            case UNKNOWN:
                if (VersionUtil.enableGetAttach(SelrerexRenewApplicationCore.getInstance().getServerVersion())) {
                    doGetAttach(sessionId, fileNo, isZipExpandAttach, zipPass, _zip);
                }
                break;
            case PRINTING:
            case SUCCESS:
                viewAttach(sessionId, fileNo, _zip);
                break;
        }
    }

    /**
     * Gathers the location from the ZipInfo, returning on null. A request is sent only when
     * isZipExpandAttach is true; with false, the method returns after building the values.
     */
    private void doGetAttach(String sessionId, int fileNo, boolean isZipExpandAttach, String zipPass, ZipInfo _zip) {
        if (_zip == null) return;
        String messageId = _zip.getMessageId();
        List<Integer> fileNoList = new ArrayList<>();
        fileNoList.add(fileNo);
        String folderId = _zip.getFolderId();
        FolderType menuId = _zip.getMenuId();
        int providerNo = _zip.getProviderNo();
        String url = _zip.getUrl();
        if (isZipExpandAttach) {
            getZipAttach(url, sessionId, messageId, fileNoList, zipPass, folderId, menuId, providerNo, _zip);
        }
    }

    /**
     * Fetches an attachment inside a zip, using the zip password. On success, it caches the
     * password under the shared key, then passes the MailPageResult, the first file number and the
     * ZipInfo to onGetAttachSuccess.
     */
    private void getZipAttach(String url, String sessionId, String messageId, List<Integer> fileNoList, final String zipPass, final String folderId, FolderType menuId, final int providerNo, final ZipInfo _zip) {
        getZipAttachUseCase.execute(
                new GetZipAttachParams(url,
                        sessionId,
                        providerNo,
                        folderId,
                        menuId,
                        null,
                        messageId,
                        fileNoList,
                        zipPass
                ), new DisposableObserver<MailPageResult>() {
                    @Override
                    protected void onStart() {
                        if (isViewAttached()) {
                            getView().onShowProgressDialogWithMessage(ResourceHelper.getString(StringRes2.NetDialog_GetAttach));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        getView().onDismissProgressDialogWithMessage();
                    }

                    @Override
                    public void onNext(MailPageResult response) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onDismissProgressDialogWithMessage();
                        if (isSuccess(response)) {

                            if (zipPass != null && !zipPass.isEmpty()) {
                                String zipAuthenticationPasswordId = TaskDates.createZipPassKey(String.valueOf(providerNo), folderId, fileNoList.get(0), messageId);
                                String pass = selrerexApplication.getZipPassword(zipAuthenticationPasswordId);
                                if (pass.isEmpty()) {
                                    selrerexApplication.setZipPassword(zipAuthenticationPasswordId, zipPass);
                                }
                            }

                            getView().onGetAttachSuccess(response, fileNoList.get(0), _zip);
                        } else {
                            handleError(response);
                        }
                    }
                });
    }


    public TaskItem getTaskItem() {
        return taskItem;
    }

    public void setTaskItem(TaskItem taskItem) {
        this.taskItem = taskItem;
    }

    public TaskParams getTaskParams() {
        return taskParams;
    }

    public void setTaskParams(TaskParams taskParams) {
        this.taskParams = taskParams;
    }

    /**
     * Returns the view's session id, or an empty string when no view is attached, so
     * updateTaskDoneStatus still sends a request with an empty session in that case.
     */
    private String getSessionId() {
        if (isViewAttached()) {
            return getView().getSessionId();
        }
        return "";
    }
}
