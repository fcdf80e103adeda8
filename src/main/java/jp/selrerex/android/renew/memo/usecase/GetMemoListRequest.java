/*
 * Use-case input for a memo list in one folder. baseMemoId is carried with the folder and provider
 * into the common MemoListRequest.
 */
package jp.selrerex.android.renew.memo.usecase;

import jp.selrerex.android.renew.core.base.mvp.BaseParams;

public class GetMemoListRequest extends BaseParams {

    public int providerNo;
    public String folderId;
    public String baseMemoId;

    public GetMemoListRequest(String sessionID, int providerNo, String folderId, String baseMemoId) {
        super(sessionID);
        this.providerNo = providerNo;
        this.folderId = folderId;
        this.baseMemoId = baseMemoId;
    }
}
