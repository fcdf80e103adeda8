/*
 * Holds the inputs for viewing a single attachment, identified by one fileNo rather than a list;
 * ViewAttachUseCase reads its fields to build a MailRequest.
 */
package jp.selrerex.android.renew.core.attach.usecase;

import jp.selrerex.android.renew.core.base.mvp.BaseParams;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;

public class ViewAttachParams extends BaseParams {

    int providerNo;
    String folderId;
    FolderType menuId;
    MailType mailType;
    String taskId;
    int fileNo;
    // アクションURL
    String actionUrl;

    /**
     * actionUrl is the first argument but is assigned after the other fields.
     */
    public ViewAttachParams(String actionUrl, String sessionId, int providerNo, String folderId, FolderType menuId, MailType mailType, String taskId, int fileNo) {
        super(sessionId);
        this.providerNo = providerNo;
        this.folderId = folderId;
        this.menuId = menuId;
        this.mailType = mailType;
        this.taskId = taskId;
        this.fileNo = fileNo;

        this.actionUrl = actionUrl;
    }

}
