/*
 * Reply to a file operation: a count of failed files and a list of their ids, next to the common
 * response fields. Both stay 0 or null until set.
 */
package jp.selrerex.common.data.filemanager;

import java.util.List;

import jp.selrerex.common.data.ApiResponse;

public class FileOperationResponse extends ApiResponse {
	
	private int mErrorCount;
	private List<String> mErrorFileIdList;
	
	
	public int getErrorCount() {
		return mErrorCount;
	}
	
	public List<String> getErrorFileIdList() {
		return mErrorFileIdList;
	}
	
	public void setErrorCount(int errorCount) {
		mErrorCount = errorCount;
	}
	
	public void setErrorFileIdList(List<String> errorFileIdList) {
		mErrorFileIdList = errorFileIdList;
	}
}
