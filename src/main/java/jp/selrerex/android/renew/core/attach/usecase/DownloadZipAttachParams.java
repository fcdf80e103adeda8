/*
 * Holds the inputs for downloading files from a password-protected ZIP attachment;
 * DownloadZipAttachUseCase reads these package-private fields to build a ZipAttachRequest.
 */
package jp.selrerex.android.renew.core.attach.usecase;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.BaseParams;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;

public class DownloadZipAttachParams extends BaseParams {

    int providerNo;
    String folderId;
    FolderType menuId;
    MailType mailType;
    String taskId;
    List<Integer> fileNoList;
    /**
     * Password for the ZIP archive, copied onto the request by setPassword rather than through its
     * constructor.
     */
    String password;

    // ダウンロード用アクションURL
    String actionUrl;

    /**
     * Same argument order as DownloadAttachParams, with the password added at the end.
     */
    public DownloadZipAttachParams(String actionUrl, String sessionId, int providerNo, String folderId, FolderType menuId, MailType mailType,
                                   String taskId, List<Integer> fileNoList, String password) {
        super(sessionId);
        this.providerNo = providerNo;
        this.folderId = folderId;
        this.menuId = menuId;
        this.mailType = mailType;
        this.taskId = taskId;
        this.fileNoList = fileNoList;
        this.password = password;

        this.actionUrl = actionUrl;
    }

}
