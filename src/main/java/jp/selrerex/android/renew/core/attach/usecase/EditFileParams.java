/*
 * Holds the inputs for starting an edit of an attachment, which EditFileUseCase copies into a
 * StartEditRequest.
 */
package jp.selrerex.android.renew.core.attach.usecase;

import jp.selrerex.android.renew.core.base.mvp.BaseParams;

public class EditFileParams extends BaseParams {

    int providerNo;
    String folderId;
    String taskId;
    int fileNo;
    String editMethod;
    boolean inZipFile;
    String zipPassword;

    /**
     * Argument order differs from field order: editMethod comes before fileNo and taskId, so
     * callers must match this signature.
     */
    public EditFileParams(String sessionId, int providerNo, String folderId, String editMethod, int fileNo, String taskId, boolean inZipFile, String zipPassword) {
        super(sessionId);
        this.providerNo = providerNo;
        this.folderId = folderId;
        this.editMethod = editMethod;
        this.fileNo = fileNo;
        this.taskId = taskId;
        this.inZipFile = inZipFile;
        this.zipPassword = zipPassword;
    }

}
