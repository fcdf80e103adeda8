/*
 * Use-case input naming one memo to fetch by session, provider, folder and memo ID;
 * GetDetailMemoUseCase passes all four values on.
 */
package jp.selrerex.android.renew.memo.usecase;

import jp.selrerex.android.renew.core.base.mvp.BaseParams;

public class GetDetailMemoRequest extends BaseParams {

    public int providerNo;
    public String folderID;
    public String memoID;

    public GetDetailMemoRequest(String sessionID, int providerNo, String folderID, String memoID) {
        super(sessionID);
        this.providerNo = providerNo;
        this.folderID = folderID;
        this.memoID = memoID;
    }
}
