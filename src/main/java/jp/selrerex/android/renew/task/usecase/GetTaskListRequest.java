/*
 * Input for loading a folder's task list from a base task id. isAfter is true unless the
 * five-argument constructor sets it.
 */
package jp.selrerex.android.renew.task.usecase;

import jp.selrerex.android.renew.core.base.mvp.BaseParams;

public class GetTaskListRequest extends BaseParams {

    public int providerNo;
    public String folderId;
    public String baseTaskId;
    public boolean isAfter;

    /**
     * Defaults isAfter to true. Use the other constructor to pass false.
     */
    public GetTaskListRequest(String sessionId, int providerNo, String folderId, String baseTaskId) {
        super(sessionId);
        this.providerNo = providerNo;
        this.folderId = folderId;
        this.baseTaskId = baseTaskId;
        this.isAfter = true;
    }

    public GetTaskListRequest(String sessionId, int providerNo, String folderId, String baseTaskId, boolean isAfter) {
        super(sessionId);
        this.providerNo = providerNo;
        this.folderId = folderId;
        this.baseTaskId = baseTaskId;
        this.isAfter = isAfter;
    }
}
