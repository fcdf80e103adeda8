/*
 * Builds attachment download requests from mail location fields and returns AttachService's
 * Observable unchanged for the caller to subscribe to. The plain variant wraps the values in an
 * AttachRequest. The zip variant uses a ZipAttachRequest and adds the zip password. In both, the
 * action string is passed to the service beside the request rather than inside it.
 */
package jp.selrerex.android.renew.mail.usecase;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.remote.AttachService;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.mail.AttachDownloadResult;
import jp.selrerex.common.data.mail.AttachRequest;
import jp.selrerex.common.data.mail.ZipAttachRequest;

public class AttachDownloadUseCase {
    private AttachService attachFileRepository;

    @Inject
    public AttachDownloadUseCase(AttachService attachFileRepository) {
        this.attachFileRepository = attachFileRepository;
    }

    public io.reactivex.Observable<AttachDownloadResult> downloadAttach(String action, String sessionId,
                                                                int providerNo, String folderId, FolderType folderType, MailType mailType, String messageId, List<Integer> attachSeq) {
        // attachSeq is passed through as given, so the caller decides which attachment sequence
        // numbers are requested.
        AttachRequest attachRequest = new AttachRequest(sessionId, providerNo, folderId, folderType, mailType, messageId, attachSeq);

        return attachFileRepository.doDownloadAttach(attachRequest, action);

    }

    public io.reactivex.Observable<AttachDownloadResult> downloadZipAttach(String action, String sessionId,
                                                                   int providerNo, String folderId, FolderType folderType, MailType mailType, String messageId, List<Integer> attachSeq, String zipPassword) {
        ZipAttachRequest attachRequest = new ZipAttachRequest(sessionId, providerNo, folderId, folderType, mailType, messageId, attachSeq);
        // The password is not a constructor argument, so it has to be set here, before the request
        // reaches the service.
        attachRequest.setPassword(zipPassword);

        return attachFileRepository.doDownloadZipAttach(attachRequest, action);

    }
}
