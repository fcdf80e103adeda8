/*
 * Reply to an upload: a failure count and the file items that failed, next to the common response
 * fields. Both stay unset until the setters run.
 */
package jp.selrerex.common.data.filemanager;

import java.util.List;

import jp.selrerex.common.data.ApiResponse;

public class FileUploadResponse extends ApiResponse {
	
	private int mErrorCount;
	private List<FileItem> mErrorFileList;
	
	
	public int getErrorCount() {
		return mErrorCount;
	}
	
	public List<FileItem> getErrorFileList() {
		return mErrorFileList;
	}
	
	
	public void setErrorCount(int errorCount) {
		mErrorCount = errorCount;
	}
	
	public void setErrorFileList(List<FileItem> errorFileList) {
		mErrorFileList = errorFileList;
	}
}
