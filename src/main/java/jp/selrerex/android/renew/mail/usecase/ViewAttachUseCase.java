/*
 * Requests a view of one attachment. The mail's context, provider, folder, menu, mail type,
 * message id and attachment sequence number are packed into a MailRequest. That request is then
 * passed with the session id to AttachService.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.mail.AttachView;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.android.renew.mail.remote.AttachService;

public class ViewAttachUseCase {
    private AttachService attachFileRepository;

    @Inject
    public ViewAttachUseCase(AttachService attachFileRepository) {
        this.attachFileRepository = attachFileRepository;
    }

    public Observable<AttachView> viewAttach(String sessionId, String contextId, int providerNo, String folderId, FolderType menuId, MailType mailType, String messageId, int attachSeq) {
        MailRequest request = new MailRequest(contextId, providerNo, folderId, menuId, mailType, messageId, attachSeq);
        return attachFileRepository.viewAttach(request, sessionId);
    }
}
