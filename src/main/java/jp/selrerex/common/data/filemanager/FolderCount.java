/*
 * Carries a folder id and a folder count on top of the session and provider number given to
 * FolderSearchRequest. FOLDERID_KEY and FOLDERCOUNT_KEY name the matching parameters.
 */
package jp.selrerex.common.data.filemanager;

import jp.selrerex.common.data.mail.FolderSearchRequest;

public class FolderCount extends FolderSearchRequest {
	
	public static final String FOLDERID_KEY = "folderID";
	public static final String FOLDERCOUNT_KEY = "folderCount";
	
	private String mFolderId;
	private int mFolderCount;
	
	
	public FolderCount(String sessionId, int providerNo,
			String folderId, int folderCount) {
		super(sessionId, providerNo);
		mFolderId = folderId;
        mFolderCount = folderCount;
	}

	public int getFolderCount() {
		return mFolderCount;
	}
	public String getFolderId() {
		return mFolderId;
	}
}
