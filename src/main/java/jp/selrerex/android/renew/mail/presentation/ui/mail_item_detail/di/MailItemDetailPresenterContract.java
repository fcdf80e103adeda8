/*
 * Lists the requests a presenter for the mail item detail screen must accept: fetching,
 * downloading, viewing and converting attachments, opening zip contents, and uploading files into
 * folders. It extends Presenter with MailItemDetailViewContract as its view type, and that
 * contract declares callbacks with matching names, such as onGetAttachListSuccess for
 * getAttachList.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di;

import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.MailItem;

public interface MailItemDetailPresenterContract extends Presenter<MailItemDetailViewContract> {
    void getAttachList(String sessionId, MailItem mailItem, AttachItem attachItem, boolean forcePdf);

    void getZipAttachFileList(String sessionId, MailItem mailItem, AttachItem attachItem);

    void doDownloadAttach(String sessionId, MailItem mailItem, AttachItem attachItem, boolean forcePdf, String originalSubject);

    /**
     * viewAttach and doGetAttach pick the attachment by its index in the mail item rather than by
     * an AttachItem; the view callbacks onViewAttachSuccess and onGetAttachSuccess take the same
     * index.
     */
    void viewAttach(String memberId, MailItem mailItem, int selectedAttachIndex);

    void doGetAttach(String memberId, MailItem mailItem, int selectedAttachIndex, boolean forcePdf,
                     String originalSubject);

    void doConvertToJpegOrSvgt(String memberId, MailItem mailItem, AttachItem selectedAttachItem,
                               boolean forceSvgt,
                               String originalSubject);

    /**
     * memberId is an int here, while most other methods take it as a String; convertMethod is a
     * ConvertMethod here but a plain int in uploadFile.
     */
    void convertToPdf(String sessionId, int memberId, ConvertMethod convertMethod, String convertId, int supportFrom,
                      int supportTo, boolean isFeatureAvailable, String fileUrl, int fileType,
                      String name, String userAccount);

    void getPdfFile(String docId, int fileType, boolean isFeatureAvailable, ConvertMethod convertMethod,
                    String name, int supportFrom, int supportTo);

    void handleAttachFile(String memberId, MailItem mailItem, AttachItem selectedAttachItem,
                          boolean forceOpenFile,
                          String originalSubject);

    void openZipLink(String sessionId, String name, String sessionId2, int attachIndex);

    /**
     * Takes the member id twice, as the String memberId and as memberIdInt.
     */
    void getUploadFileServices(String memberId, int memberIdInt, String accountName, int docType, String docId,
                               String path,
                               boolean isFolder, String folderId);

    void uploadFile(boolean isOverWrite, AttachItem[] attachItems, int convertMethod, int accountType,
                    String accountName, String docId, String folderId,
                    boolean isFolder, String fileUri, String plainName);

    void getFolderList(int httpTimeout, String memberId, int fileType, int responseEncoding,
                       String folderId, String folderName);

    void getEnableUploadingFolderTree(int offset, String folderId, String encFolderId);
}
