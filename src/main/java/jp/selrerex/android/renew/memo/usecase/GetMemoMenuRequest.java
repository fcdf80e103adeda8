/*
 * Use-case input for the memo folder menu, carrying only the session ID and provider number.
 */
package jp.selrerex.android.renew.memo.usecase;

import jp.selrerex.android.renew.core.base.mvp.BaseParams;

public class GetMemoMenuRequest extends BaseParams{

    public int providerNo;

    public GetMemoMenuRequest(String sessionID, int providerNo) {
        super(sessionID);
        this.providerNo = providerNo;
    }
}
