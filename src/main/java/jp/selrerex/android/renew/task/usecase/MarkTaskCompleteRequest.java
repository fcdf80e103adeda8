/*
 * Input for setting a task's completion flag: provider number, task id and the target state, plus
 * the session id.
 */
package jp.selrerex.android.renew.task.usecase;

import jp.selrerex.android.renew.core.base.mvp.BaseParams;

public class MarkTaskCompleteRequest extends BaseParams {

    public int providerNo;
    public String taskId;
    /**
     * Both true and false are forwarded, so the same request can also clear completion.
     */
    public boolean isComplete;

    public MarkTaskCompleteRequest(String sessionId, int providerNo, String taskId, boolean isComplete) {
        super(sessionId);

        this.providerNo = providerNo;
        this.taskId = taskId;
        this.isComplete = isComplete;
    }
}
