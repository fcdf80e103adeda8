/*
 * Request for one file's details: a file id, a page and a provider number, with the session id
 * held by the base request. The *_KEY constants give the parameter names for these values.
 */
package jp.selrerex.common.data.filemanager;

import jp.selrerex.common.data.ApiRequest;

public class FileDetailRequest extends ApiRequest {
	
	public static final String FILEID_KEY = "fileID";	
	public static final String PAGE_KEY = "page";
	public static final String PROVIDERNO_KEY = "providerNo";
	
	private String mFileId;
	private int mPage;
	private int mProviderNo;
	
	public FileDetailRequest(String sessionId, int providerNo, String fileId, int page) {
		super(sessionId);
		mProviderNo = providerNo;
		mFileId = fileId;
		mPage = page;		
	}
	
	public String getFileId() {
		
		return mFileId;
	}
	
	public int getPage() {
		return mPage;
	}
	
	public int getProviderNo() {
		return mProviderNo;
	}
}
