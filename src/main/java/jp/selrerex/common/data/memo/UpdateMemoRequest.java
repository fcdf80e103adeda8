/*
 * Carries a memo id and its new content, and passes the session, provider and folder to
 * MemoRequest.
 */
package jp.selrerex.common.data.memo;

/**
 * メモ更新のリクエスト
 */
public class UpdateMemoRequest extends MemoRequest {

	/**
	 * Both fields are set only by the constructor, and this class offers no way to change them
	 * afterwards.
	 */
	private String memoId;
	private String content;

	public UpdateMemoRequest(String sessionId, int providerNo, String folderId, String memoId, String content) {
		super(sessionId, providerNo, folderId);
		this.memoId = memoId;
		this.content = content;
	}

	public String getMemoId() {
		return memoId;
	}

	public String getContent() {
		return content;
	}
}
