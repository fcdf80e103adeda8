/*
 * Reply to a link request: the link type, a normalized form of the link path and a zip-expansion
 * flag, on top of the common response fields. The strings stay null and the flag stays false until
 * the setters run.
 */
package jp.selrerex.common.data.filemanager;

import jp.selrerex.common.data.ApiResponse;

public class FileLinkResponse extends ApiResponse {
	
	private String mLinkType;
	private String mNormalizedLinkPath;
	private boolean mZipExpand;
	
	
	public String getLinkType() {
		return mLinkType;
	}
	public String getNormalizedLinkPath() {
		return mNormalizedLinkPath;
	}
	public boolean getZipExpand() {
		return mZipExpand;
	}
	
	public void setLinkType(String linkType) {
		mLinkType = linkType;
	}
	public void setNormalizedLinkPath(String normalizedLinkPath) {
		mNormalizedLinkPath = normalizedLinkPath;
	}
	public void setZipExpand(boolean zipExpand) {
		mZipExpand= zipExpand;
	}
}
