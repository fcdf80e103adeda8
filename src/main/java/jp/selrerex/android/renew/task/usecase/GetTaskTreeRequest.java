/*
 * Input for loading the task tree: a provider number plus the session id held by BaseParams.
 */
package jp.selrerex.android.renew.task.usecase;

import jp.selrerex.android.renew.core.base.mvp.BaseParams;

public class GetTaskTreeRequest extends BaseParams {

    public int providerNo;

    public GetTaskTreeRequest(String sessionId, int providerNo) {
        super(sessionId);

        this.providerNo = providerNo;
    }
}
