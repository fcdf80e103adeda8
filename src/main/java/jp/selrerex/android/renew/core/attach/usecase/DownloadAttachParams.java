/*
 * Holds the inputs for downloading one or more attachments of a message, read field by field by
 * DownloadAttachUseCase; fileNoList selects the files, and actionUrl is passed alongside the
 * request.
 */
package jp.selrerex.android.renew.core.attach.usecase;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.BaseParams;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;

public class DownloadAttachParams extends BaseParams {

    int providerNo;
    String folderId;
    FolderType menuId;
    MailType mailType;
    String taskId;
    List<Integer> fileNoList;

    // ダウンロード用アクションURL
    String actionUrl;

    /**
     * actionUrl comes first in the argument order but is assigned last, and the list reference is
     * stored as passed.
     */
    public DownloadAttachParams(String actionUrl, String sessionId, int providerNo, String folderId, FolderType menuId, MailType mailType, String taskId, List<Integer> fileNoList) {
        super(sessionId);
        this.providerNo = providerNo;
        this.folderId = folderId;
        this.menuId = menuId;
        this.mailType = mailType;
        this.taskId = taskId;
        this.fileNoList = fileNoList;
        this.actionUrl = actionUrl;
    }

}
