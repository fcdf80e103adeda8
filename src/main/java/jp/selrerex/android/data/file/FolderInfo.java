/*
 * Serializable record of a folder's URL, provider number, folder ID and menu type. The ApiResponse
 * constructor copies those four values through the setters, while the no-argument constructor
 * leaves them null and 0 for callers to fill in.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;

public class FolderInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String mUrl;
	private int mProviderNo;
	private String mFolderId;
	private FolderType mMenuId;

	public FolderInfo() {
	};

	/**
	 * inItem must be non-null; the four values are copied unchanged, with no checks.
	 */
	public FolderInfo(ApiResponse inItem) {
		this.setUrl(inItem.getUrl());
		this.setProviderNo(inItem.getProviderNo());
		this.setFolderId(inItem.getFolderId());
		this.setMenuId(inItem.getMenuId());
	}

	public String getFolderId() {
		return mFolderId;
	}

	public FolderType getMenuId() {
		return mMenuId;
	}

	public int getProviderNo() {
		return mProviderNo;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setFolderId(String mFolderId) {
		this.mFolderId = mFolderId;
	}

	public void setMenuId(FolderType mMenuId) {
		this.mMenuId = mMenuId;
	}

	public void setProviderNo(int mProviderNo) {
		this.mProviderNo = mProviderNo;
	}

	public void setUrl(String mUrl) {
		this.mUrl = mUrl;
	}

}
