/*
 * Carries a mail move. The source provider, menu, folder and count travel in the
 * PagedMailListRequest fields, and the destination folder is added afterwards with
 * setDestinationFolderID.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.FolderType;

/**
 * メール移動のリクエスト
 */
public class MoveMailRequest extends PagedMailListRequest {
	private static final long serialVersionUID = 1L;

	private String destinationFolderID;

	public MoveMailRequest() {
	}

	/**
	 * The page number passed to the parent is always 0, and count is set only after the super call
	 * has filled the other fields.
	 */
	public MoveMailRequest(String sessionId, int providerNo, FolderType menuId, String folderId, int count) {
		super(sessionId, providerNo, menuId, folderId, 0);
		setCount(count);
	}

	public String getDestinationFolderID() {
		return destinationFolderID;
	}

	public void setDestinationFolderID(String destinationFolderID) {
		this.destinationFolderID = destinationFolderID;
	}
}
