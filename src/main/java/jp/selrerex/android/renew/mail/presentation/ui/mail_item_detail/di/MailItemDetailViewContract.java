/*
 * Declares the callbacks a mail item detail view implements on top of LoadingView. Most names
 * mirror MailItemDetailPresenterContract requests, such as getAttachList with
 * onGetAttachListSuccess, getPdfFile with onGetPdfFileSuccess, and getEnableUploadingFolderTree
 * with getEnableUploadingFolderSuccess.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;
import jp.selrerex.android.ui.UiHost;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.PdfFileResponse;
import jp.selrerex.common.data.filemanager.FileUploadResponse;
import jp.selrerex.common.data.mail.AttachDownloadResult;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.AttachView;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.mail.ZipInfo;
import jp.selrerex.common.data.fileedit.EditUrlResponse;
import jp.selrerex.common.data.fileedit.FileEditMethod;
import jp.selrerex.common.data.fileedit.ProviderService;

public interface MailItemDetailViewContract extends LoadingView {
    UiHost getIControllerBase();

    /**
     * Pairs with onShowProgressDialogWithMessage, which takes the message text to show.
     */
    void onDismissProgressDialogWithMessage();

    void showDialogAttachFileNotSupport();

    /**
     * Same parameters as onGetAttachListSuccessIfFromUploadFileClick; only the method name
     * separates the normal case from the upload click case.
     */
    void onGetAttachListSuccess(MailPageResult result, AttachItem fileUrls);

    void onGetZipAttachFileSuccess(ZipInfo zipInfo, AttachItem attachItem);

    void showFileBrowseActionSheet(boolean isEdit, List<ConvertMethodInfo> convertMethods,
                                   List<FileEditMethod> editMethod,
                                   AttachItem attachItem,
                                   MailItem mailItem, boolean forcePdf, String originalSubject);

    /**
     * Receives both the failed response and the request that produced it.
     */
    void onConvertToPdfFail(ConvertResponse convertResponse, ConvertRequest convertRequest);

    /**
     * Carries isFeatureAvailable, fileType, name and supportTo, which getPdfFile also takes as
     * parameters, alongside fileSize.
     */
    void onConvertToPdfSuccess(ConvertResponse convertResponse, int fileSize, boolean isFeatureAvailable,
                               int fileType, String name, int supportTo);

    void onGetPdfFileSuccess(PdfFileResponse pdf);

    void onShowProgressDialogWithMessage(String message);

    void onDownloadAttachSuccess(AttachDownloadResult attachDownloadResult, String userEmail);

    void onStartEditFile(List<ProviderService> providerServices, EditUrlResponse editUrlResponse, String name,
                         String memberId);

    /**
     * Two upload outcomes share FileUploadResponse; the Existed variant is a separate callback for
     * the same response type.
     */
    void onActivityResultFileUpload(FileUploadResponse uploadResult);

    void onActivityResultFileUploadExisted(FileUploadResponse uploadResult);

    /**
     * Takes the same selectedAttachIndex parameter as viewAttach.
     */
    void onViewAttachSuccess(AttachView attachView, int selectedAttachIndex);

    void onGetChildFolder(List<FolderItem> listFolder);

    void getEnableUploadingFolderSuccess(List<FolderItem> listFolder);

    /**
     * Takes no arguments, unlike the folder success callbacks, so it reports no detail of the
     * failure.
     */
    void getEnableUploadingFileFailed();

    void onGetAttachSuccess(MailPageResult resultPart, int selectedAttachIndex);

    void onGetAttachListSuccessIfFromUploadFileClick(MailPageResult result,
                                                     AttachItem attachItem);
}
