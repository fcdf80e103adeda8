/*
 * Use-case input for replacing a memo's content, identified by session, provider, folder and memo
 * ID; UpdateMemoUseCase copies all five values.
 */
package jp.selrerex.android.renew.memo.usecase;

import jp.selrerex.android.renew.core.base.mvp.BaseParams;

public class UpdateMemoRequest extends BaseParams {

    public int providerNo;
    public String folderId;
    public String memoId;
    public String content;

    public UpdateMemoRequest(String sessionID, int providerNo, String folderId, String memoId, String content) {
        super(sessionID);
        this.providerNo = providerNo;
        this.folderId = folderId;
        this.memoId = memoId;
        this.content = content;
    }
}
