/*
 * Request to upload files into a folder: a provider number, target folder id, list of UploadFile
 * items and an overwrite value. The base request holds the session id. The *_KEY constants name
 * the parameters, including per-file name, size, last-modified time and data.
 */
package jp.selrerex.common.data.filemanager;

import java.util.List;

import jp.selrerex.common.data.ApiRequest;

public class FileUploadRequest extends ApiRequest {
	
	public static final String FOLDERID_KEY = "folderID";
	public static final String OVERWRITE_KEY = "overwrite";
	public static final String UPLOADFILEDATA_KEY = "uploadFileData";
	public static final String UPLOADFILELASTMODIFIED_KEY = "uploadFileLastModified";
	public static final String UPLOADFILENAME_KEY = "uploadFileName";
	public static final String UPLOADFILESIZE_KEY = "uploadFileSize";
	public static final String PROVIDERNO_KEY = "providerNo";
	
	private String mFolderId;
	private List<UploadFile> mFileList;
	/**
	 * Held as an int and stored as given; the constructor checks no range.
	 */
	private int mOverwrite;
	private int mProviderNo;
	
	public FileUploadRequest(String sessionId, int providerNo, String folderId,
			List<UploadFile> fileList, int overwrite) {
		super(sessionId);
		mProviderNo = providerNo;
		mFolderId = folderId;
		mFileList = fileList;
		mOverwrite = overwrite;
	}
	
	public List<UploadFile> getFileList() {
		return mFileList;
	}
	
	public String getFolderId() {
		return mFolderId;
	}
	
	public int getOverwrite() {
		return mOverwrite;
	}
	
	public int getProviderNo() {
		return mProviderNo;
	}
}
