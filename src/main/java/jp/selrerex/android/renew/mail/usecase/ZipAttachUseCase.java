/*
 * Builds AttachRequests for zip attachments and returns the AttachService Observables of ZipInfo.
 * Both methods build identical requests from the same arguments and differ only in which service
 * method they call, so a change to the request fields belongs in both.
 */
package jp.selrerex.android.renew.mail.usecase;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.remote.AttachService;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.mail.AttachRequest;
import jp.selrerex.common.data.mail.ZipInfo;

public class ZipAttachUseCase {

    private AttachService repository;

    @Inject
    public ZipAttachUseCase(AttachService repository) {
        this.repository = repository;
    }

    public io.reactivex.Observable<ZipInfo> getZipAttachFileList(String action, String sessionId,
                                                     int providerNo, String folderId, FolderType folderType, MailType mailType, String messageId, List<Integer> attachSeq) {

        AttachRequest attachRequest = new AttachRequest(sessionId, providerNo, folderId, folderType, mailType, messageId, attachSeq);
        // This is the only step that differs from openZipAttach: the request goes to
        // getZipAttachFile.
        return repository.getZipAttachFile(attachRequest, action);

    }

    public io.reactivex.Observable<ZipInfo> openZipAttach(String action, String sessionId,
                                                  int providerNo, String folderId, FolderType folderType, MailType mailType, String messageId, List<Integer> attachSeq) {

        AttachRequest attachRequest = new AttachRequest(sessionId, providerNo, folderId, folderType, mailType, messageId, attachSeq);
        // Same request as getZipAttachFileList, but it is sent to openZipLink.
        return repository.openZipLink(attachRequest, action);

    }

}
