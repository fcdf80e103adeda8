/*
 * Input for deleting tasks: a provider number and the ids to remove, plus the session id held by
 * BaseParams.
 */
package jp.selrerex.android.renew.task.usecase;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.BaseParams;

public class DeleteTaskRequest extends BaseParams {

    public int providerNo;
    public List<String> taskIdList;

    public DeleteTaskRequest(String sessionId, int providerNo, List<String> taskIdList) {
        super(sessionId);
        this.providerNo = providerNo;
        // The list reference is stored as given, so later changes by the caller show here.
        this.taskIdList = taskIdList;
    }

}
