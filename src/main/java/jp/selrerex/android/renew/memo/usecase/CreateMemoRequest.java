/*
 * Use-case input for creating a memo. The session ID goes to BaseParams, and CreateMemoUseCase
 * copies the public fields into the common-layer request.
 */
package jp.selrerex.android.renew.memo.usecase;

import java.util.Date;

import jp.selrerex.android.renew.core.base.mvp.BaseParams;

public class CreateMemoRequest extends BaseParams {

    public int providerNo;
    public String folderId;
    public Date createdDate;
    public String content;

    public CreateMemoRequest(String sessionID, int providerNo, String folderId, Date createdDate, String content) {
        super(sessionID);
        this.providerNo = providerNo;
        this.folderId = folderId;
        this.createdDate = createdDate;
        this.content = content;
    }

    /**
     * Without a folder argument, folderId stays null, and CreateMemoUseCase passes that null on to
     * the repository request.
     */
    public CreateMemoRequest(String sessionID, int providerNo, Date createdDate, String content) {
        super(sessionID);
        this.providerNo = providerNo;
        this.createdDate = createdDate;
        this.content = content;
    }
}
