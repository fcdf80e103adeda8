/*
 * Use-case input for deleting memos by a list of IDs within a provider and, optionally, a folder.
 * DeleteMemoUseCase copies every field into the common delete request.
 */
package jp.selrerex.android.renew.memo.usecase;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.BaseParams;

public class DeleteMemoRequest extends BaseParams {

    public int providerNo;
    public String folderID;
    public List<String> listIds;

    public DeleteMemoRequest(String sessionID, int providerNo, String folderID, List<String> listIds) {
        super(sessionID);
        this.providerNo = providerNo;
        this.folderID = folderID;
        this.listIds = listIds;
    }

    /**
     * folderID is left null by this constructor.
     */
    public DeleteMemoRequest(String sessionID, int providerNo, List<String> listIds) {
        super(sessionID);
        this.providerNo = providerNo;
        this.listIds = listIds;
    }
}
