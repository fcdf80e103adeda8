/*
 * Request that holds a link path, named by FILELINKACTION_KEY, while the base request keeps the
 * session id.
 */
package jp.selrerex.common.data.filemanager;

import jp.selrerex.common.data.ApiRequest;

public class FileLinkRequest extends ApiRequest {
	public static final String FILELINKACTION_KEY = "linkPath";
	
	private String mLinkPath;
	
	public FileLinkRequest(String sessionId, String linkPath) {
		super(sessionId);
		mLinkPath = linkPath;
	}

	public String getLinkPath() {
		return mLinkPath;
	}
}
