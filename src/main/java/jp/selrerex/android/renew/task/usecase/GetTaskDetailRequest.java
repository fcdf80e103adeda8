/*
 * Input for fetching one task: the provider number and task id, with the session id stored by
 * BaseParams.
 */
package jp.selrerex.android.renew.task.usecase;

import jp.selrerex.android.renew.core.base.mvp.BaseParams;

public class GetTaskDetailRequest extends BaseParams {

    public int providerNo;
    public String taskId;

    public GetTaskDetailRequest(String sessionId, int providerNo, String taskId) {
        super(sessionId);
        this.providerNo = providerNo;
        this.taskId = taskId;
    }
}
