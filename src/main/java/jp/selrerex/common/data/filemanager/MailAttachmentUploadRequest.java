/*
 * Request to save a mail's attachments into a file-management folder. It names the source mail by
 * provider number, folder ID and message ID, and the destination by provider number and folder ID.
 * It lists which attachments, and which files inside ZIP attachments, to save. The full
 * constructor sets every field and the class only reads them afterwards; the no-argument
 * constructor leaves them null or zero.
 */
package jp.selrerex.common.data.filemanager;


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

	public MailAttachmentUploadRequest() {
	}

	/**
	 * コンストラクタ
	 *
	 * @param sessionId セッションID
	 * @param providerNo 保存先(ファイル管理)のプロバイダ番号
	 * @param fromProviderNo メールのプロバイダ番号
	 * @param folderId メールのフォルダID
	 * @param destinationFolderId 保存先のフォルダID
	 * @param messageID メールのメッセージID
	 * @param acceptMailFormat 受け入れるメール形式
	 * @param requiredMailFormat 要求するメール形式
	 * @param attachmentFileList 保存する添付ファイル
	 * @param attachmentInZipFileList 保存する圧縮ファイル内のファイル
	 * @param overwrite 同名ファイルを上書きする場合1
	 */
	public MailAttachmentUploadRequest(String sessionId, int providerNo, int fromProviderNo,
			String folderId, String destinationFolderId, String messageID, String acceptMailFormat,
			String requiredMailFormat, List<UploadFileItem> attachmentFileList,
			List<InZipFileItem> attachmentInZipFileList, int overwrite) {
		// The session ID goes to the ApiRequest superclass; this class keeps no field for it.
		super(sessionId);
		this.providerNo = providerNo;
		this.fromProviderNo = fromProviderNo;
		this.folderId = folderId;
		this.destinationFolderId = destinationFolderId;
		this.messageID = messageID;
		this.acceptMailFormat = acceptMailFormat;
		this.requiredMailFormat = requiredMailFormat;
		// Both lists are stored by reference, not copied, so later changes the caller makes to
		// them show up in this request.
		this.attachmentFileList = attachmentFileList;
		this.attachmentInZipFileList = attachmentInZipFileList;
		// The value is kept as given; nothing here checks that it is 0 or 1.
		this.overwrite = overwrite;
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
