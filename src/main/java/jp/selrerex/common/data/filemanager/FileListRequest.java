/*
 * Request for a folder's file listing. It adds a folder id, keyword, sort type, page and
 * include-folder flag to the session and provider number passed to FolderSearchRequest. The *_KEY
 * constants name the parameters for these values.
 */
package jp.selrerex.common.data.filemanager;

import jp.selrerex.common.data.mail.FolderSearchRequest;

public class FileListRequest extends FolderSearchRequest {
	
	public static final String FOLDERID_KEY = "folderID";
	public static final String INCLUDEFOLDER_KEY = "includeFolder";
	public static final String KEYWORD_KEY = "keyword";
	public static final String PAGE_KEY = "page";
	public static final String SORTTYPE_KEY = "sorttype";
	
	private String mFolderId;
    private String mKeyword;
    private int mPage;
    private String mSortType;
    private boolean mGetIncludeFolder;
    
	
	/**
	 * Delegates to the full constructor with getIncludeFolder set to false.
	 */
	public FileListRequest(String sessionId, int providerNo, String folderId,
			String keyword, String sortType, int page) {
		this(sessionId, providerNo, folderId,
				keyword, sortType, page, false);
	}
	
	public FileListRequest(String sessionId, int providerNo, String folderId,
			String keyword, String sortType, int page, boolean getIncludeFolder) {
		// Passes the session id and provider number up to FolderSearchRequest.
		super(sessionId, providerNo);
		mFolderId = folderId;
        mKeyword = keyword;
        mSortType = sortType;
        mPage = page;
        mGetIncludeFolder = getIncludeFolder;
	}

	public String getFolderId() {
	
		return mFolderId;
	}
    
	public boolean getGetIncludeFolder() {
		return mGetIncludeFolder;
	}
	
	public String getKeyword() {
		return mKeyword;
	}

	public int getPage() {
		return mPage;
	}

	public String getSortType() {
		return mSortType;
	}
}
