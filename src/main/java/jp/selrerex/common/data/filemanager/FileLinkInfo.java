/*
 * Extends the file item with a link type string and a provider number.
 */
package jp.selrerex.common.data.filemanager;

/**
 * リンク転送で使用する「ファイル」アイテム。
 */
public class FileLinkInfo extends FileItem {
	
	private String mLinkType;
	/**
	 * Stays 0 unless setProviderNo is called.
	 */
	private int mProviderNo = 0;
	
	
	public String getLinkType() {
		return mLinkType;
	}
	
	public int getProviderNo() {
		return mProviderNo;
	}
	
	
	public void setLinkType(String linkType) {
		mLinkType = linkType;
	}
	
	public void setProviderNo(int providerNo) {
		mProviderNo = providerNo;
	}
}
