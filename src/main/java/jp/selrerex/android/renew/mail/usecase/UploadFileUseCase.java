/*
 * Uploads a mail's attachments. Each AttachItem becomes an UploadFileItem carrying its file number
 * and name, and all of them go in one MailAttachmentUploadRequest through AttachUploadService. The
 * format string depends on whether the mail is HTML, and the replying flag is sent as 1 or 0.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.remote.AttachUploadService;
import jp.selrerex.common.data.filemanager.FileUploadResponse;
import jp.selrerex.common.data.filemanager.InZipFileItem;
import jp.selrerex.common.data.filemanager.MailAttachmentUploadRequest;
import jp.selrerex.common.data.filemanager.UploadFileItem;
import jp.selrerex.common.data.mail.AttachItem;

public class UploadFileUseCase {
    /**
     * These format strings go into the request; an HTML mail lists both text and html.
     */
    private static final String TEXT_ONLY_FORMAT = "text";
    private static final String TEXT_HTML_FORMAT = "text,html";

    private AttachUploadService uploadFileRepository;

    @Inject
    public UploadFileUseCase(AttachUploadService uploadFileRepository) {
        this.uploadFileRepository = uploadFileRepository;
    }

    public Observable<FileUploadResponse> uploadFile(boolean isHtml,
                                                AttachItem[] attachs,
                                                int providerNo,
                                                int folderID,
                                                String contextId,
                                                String folderId,
                                                String srcFolderId,
                                                boolean replying,
                                                String sessionId,
                                                String srcMessageId) {

        // The same format string fills two fields of the request.
        String uploadMailFormat = isHtml ? TEXT_HTML_FORMAT : TEXT_ONLY_FORMAT;
        List<UploadFileItem> normalUploadFileList = new ArrayList<UploadFileItem>();
        // The in-zip list is sent empty, since only ordinary files are added below.
        ArrayList<InZipFileItem> zipUploadFileList = new ArrayList<InZipFileItem>();
        // An empty array gives an empty file list, while a null array throws a
        // NullPointerException in this loop.
        for (AttachItem item : attachs) {
            final UploadFileItem file = new UploadFileItem();
            file.setFileNo(item.getFileNo());
            file.setUploadFileName(item.getFilename());
            normalUploadFileList.add(file);
        }

        // Both folder arguments, the int folderID and the String folderId, are passed, and
        // replying true becomes 1 and false becomes 0.
        MailAttachmentUploadRequest uploadRequest = new MailAttachmentUploadRequest(srcMessageId, providerNo, folderID, contextId, folderId, srcFolderId, uploadMailFormat, uploadMailFormat, normalUploadFileList, zipUploadFileList, replying ? 1 : 0);

        return uploadFileRepository.uploadAttachFile(uploadRequest, sessionId);
    }
}
