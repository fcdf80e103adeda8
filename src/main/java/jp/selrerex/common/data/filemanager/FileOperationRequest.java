/*
 * Request for a batch file operation: a provider number, an operation string, the source folder
 * id, a list of file ids and a destination folder id. The session id stays in the base request.
 * The *_KEY constants name the parameters, and FILEIDLIST_KEY is one name covering the whole id
 * list.
 */
package jp.selrerex.common.data.filemanager;

import java.util.List;

import jp.selrerex.common.data.ApiRequest;

public class FileOperationRequest extends ApiRequest {

	public static final String DESTFOLDERID_KEY = "destinationFolderID";
	public static final String FILEIDLIST_KEY = "fileID";
	public static final String FOLDERID_KEY = "folderID";
	public static final String OPERATION_KEY = "operation";
	public static final String PROVIDERNO_KEY = "providerNo";
	
	/**
	 * Values meant for the operation argument; the constructor stores any string without checking
	 * it against them.
	 */
	public static final String Copy = "copy";
	public static final String Delete = "delete";
	public static final String Move = "move";
	
	private String mDestFolderId;
	private List<String> mFileIdList;
	private String mFolderId;
	private String mOperation;
	private int mProviderNo;
	
	public FileOperationRequest(String sessionId, int providerNo, String operation,
			String folderId, List<String> fileIdList, String destFolderId) {
		super(sessionId);
		mProviderNo = providerNo;
		mOperation = operation;
		mFolderId = folderId;
		// The list is kept by reference, so later changes by the caller show up in this request.
		mFileIdList = fileIdList;
		mDestFolderId = destFolderId;
	}
	
	public String getDestFolderId() {
		return mDestFolderId;
	}
	
	public List<String> getFileIdList() {
		return mFileIdList;
	}
	
	public String getFolderId() {
		return mFolderId;
	}
	
	public String getOperation() {
		return mOperation;
	}
	
	public int getProviderNo() {
		return mProviderNo;
	}
}
