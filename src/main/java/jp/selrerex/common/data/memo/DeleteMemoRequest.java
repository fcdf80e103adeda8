/*
 * Carries the ids of the memos to delete in one provider folder.
 */
package jp.selrerex.common.data.memo;

import java.util.List;

/**
 * メモ削除のリクエスト
 */
public class DeleteMemoRequest extends MemoRequest {

	/**
	 * The caller's list is stored as given, so later changes to that list are seen here.
	 */
	private List<String> memoIds;

	public DeleteMemoRequest(String sessionId, int providerNo, String folderId, List<String> memoIds) {
		super(sessionId, providerNo, folderId);
		this.memoIds = memoIds;
	}

	public List<String> getMemoIds() {
		return memoIds;
	}
}
