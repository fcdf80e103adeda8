package jp.selrerex.common.data.filemanager;

import java.util.ArrayList;

import java.util.List;
import jp.selrerex.common.data.ApiRequest;

public class MailAttachmentUploadRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private String acceptMailFormat;
	private List<UploadFileItem> attachmentFileList;
	private List<InZipFileItem> attachmentInZipFileList;
	private String destinationFolderId;
	private String folderId;
	private int fromProviderNo;
	private String messageID;
	private int overwrite;
	private int providerNo;
	private String requiredMailFormat;
	private String srcMessageId;
	private String contextId;
	private String srcFolderId;
	private String uploadMailFormat;
	private String uploadMailFormat7;
	private List<UploadFileItem> normalUploadFileList;
	private ArrayList<InZipFileItem> zipUploadFileList;
	private int arg10;

	public MailAttachmentUploadRequest() {
	}

	public MailAttachmentUploadRequest(String srcMessageId, int providerNo, int folderID, String contextId, String folderId, String srcFolderId, String uploadMailFormat, String uploadMailFormat7, List<UploadFileItem> normalUploadFileList, ArrayList<InZipFileItem> zipUploadFileList, int arg10) {
		this.srcMessageId = srcMessageId;
		this.providerNo = providerNo;
		this.folderId = folderID;
		this.contextId = contextId;
		this.folderId = folderId;
		this.srcFolderId = srcFolderId;
		this.uploadMailFormat = uploadMailFormat;
		this.uploadMailFormat7 = uploadMailFormat7;
		this.normalUploadFileList = normalUploadFileList;
		this.zipUploadFileList = zipUploadFileList;
		this.arg10 = arg10;
	}

	public String getAcceptMailFormat() {
		return acceptMailFormat;
	}

	public List<UploadFileItem> getAttachmentFileList() {
		return attachmentFileList;
	}

	public List<InZipFileItem> getAttachmentInZipFileList() {
		return attachmentInZipFileList;
	}

	public String getDestinationFolderId() {
		return destinationFolderId;
	}

	public String getFolderId() {
		return folderId;
	}

	public int getFromProviderNo() {
		return fromProviderNo;
	}

	public String getMessageID() {
		return messageID;
	}

	public int getOverwrite() {
		return overwrite;
	}

	public int getProviderNo() {
		return providerNo;
	}

	public String getRequiredMailFormat() {
		return requiredMailFormat;
	}
}
