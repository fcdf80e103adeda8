/*
 * Holds the inputs for opening a ZIP attachment link; OpenZipLinkUseCase reads these fields to
 * build an AttachRequest.
 */
package jp.selrerex.android.renew.core.attach.usecase;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.BaseParams;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;

public class OpenZipLinkParams extends BaseParams {

    int providerNo;
    String folderId;
    FolderType menuId;
    /**
     * Sits where the other params hold taskId and fills the same AttachRequest slot.
     */
    String messageId;
    List<Integer> fileNoList;
    /**
     * Passed to the repository beside the request, the way actionUrl is in the download params.
     */
    String action;
    MailType mailType;

    public OpenZipLinkParams(String action, String sessionId, int providerNo, String folderId, FolderType menuId, MailType mailType, String messageId, List<Integer> fileNoList) {
        super(sessionId);
        this.providerNo = providerNo;
        this.folderId = folderId;
        this.menuId = menuId;
        this.messageId = messageId;
        this.fileNoList = fileNoList;
        this.action = action;
        this.mailType = mailType;
    }

}
