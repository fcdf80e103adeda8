/*
 * Turns mail location fields into request objects for AttachService and returns the service's
 * Observable of MailPageResult untouched. getAttach and getZipAttach use the same coordinates plus
 * attachment sequence numbers, and the zip variant adds a password set after construction.
 * getAttachList targets a whole message and may carry a time zone. Each call builds a fresh
 * request, and the action string travels to the service beside it.
 */
package jp.selrerex.android.renew.mail.usecase;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.remote.AttachService;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.mail.AttachRequest;
import jp.selrerex.common.data.mail.MailPageRequest;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.mail.ZipAttachRequest;
import jp.selrerex.common.util.StringUtils;

public class AttachUseCase {
    private AttachService attachFileRepository;

    @Inject
    public AttachUseCase(AttachService attachFileRepository) {
        this.attachFileRepository = attachFileRepository;
    }

    public io.reactivex.Observable<MailPageResult> getAttach(String action, String sessionId,
                                                     int providerNo, String folderId, FolderType folderType, MailType mailType, String messageId, List<Integer> attachSeq) {

        // The attachment sequence list goes into the request unchanged.
        AttachRequest attachRequest = new AttachRequest(sessionId, providerNo, folderId, folderType, mailType, messageId, attachSeq);
        return attachFileRepository.getAttach(attachRequest, action);

    }

    public io.reactivex.Observable<MailPageResult> getAttachList(String action, String sessionId,
                                                         int providerNo, String folderId,
                                                         FolderType folderType, MailType mailType, String messageId, String timeZone) {
        MailPageRequest request = new MailPageRequest(sessionId, providerNo, folderId, folderType, mailType, messageId);

        // The time zone is applied only when StringUtils.isEmpty reports it non-empty. Otherwise
        // the request keeps whatever the MailPageRequest constructor gave it.
        if (!StringUtils.isEmpty(timeZone)) {
            request.setmTimeZone(timeZone);
        }

        return attachFileRepository.getAttachList(request, action);
    }

    public io.reactivex.Observable<MailPageResult> getZipAttach(String action,
                                                          String sessionId, int providerNo, String folderId,
                                                          FolderType folderType, MailType mailType, String messageId, List<Integer> attachSeq, String zipPassword) {

        ZipAttachRequest attachRequest = new ZipAttachRequest(sessionId, providerNo, folderId, folderType, mailType, messageId, attachSeq);
        // The constructor takes no password, so this setter is the only place the zip password
        // enters the request.
        attachRequest.setPassword(zipPassword);

        return attachFileRepository.getZipAttach(attachRequest, action);

    }

}
