/*
 * Carries a new memo's creation date and content, and passes the session, provider and folder to
 * MemoRequest.
 */
package jp.selrerex.common.data.memo;

import java.util.Date;

/**
 * メモ作成のリクエスト
 */
public class CreateMemoRequest extends MemoRequest {

	/**
	 * Kept as the Date object passed in, not as a copy of it.
	 */
	private Date createdDate;
	private String content;

	public CreateMemoRequest(String sessionId, int providerNo, String folderId, Date createdDate, String content) {
		super(sessionId, providerNo, folderId);
		this.createdDate = createdDate;
		this.content = content;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public String getContent() {
		return content;
	}
}
