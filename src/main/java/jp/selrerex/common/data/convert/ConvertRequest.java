/*
 * Request describing one file to convert. The session id goes to ApiRequest, and the method,
 * provider, folder, message, file number and quality are fixed by the seven-argument constructor,
 * with no setters. The read and write file passwords, zip password and inZipFile flag are optional
 * and are set afterwards through setters.
 */
package jp.selrerex.common.data.convert;

import jp.selrerex.common.data.ApiRequest;

public class ConvertRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private ConvertMethod convertMethod;
	private int convertQuality;
	private int fileNo;
	/**
	 * The password fields stay null unless their setters are called.
	 */
	private String filePasswordForRead;
	private String filePasswordForWrite;
	private String folderId;
	private String messageId;
	private int providerNo;
	private String zipPassword;
	/**
	 * Stays false until setInZipFile is called, including after the full constructor runs.
	 */
	private boolean inZipFile;

	public ConvertRequest() {
	}

	/**
	 * Values are stored as given without checks; a null convertMethod stays null rather than
	 * becoming UNKNOWN.
	 */
	public ConvertRequest(String sessionId, ConvertMethod convertMethod, int providerNo, String folderId, String messageId, int fileNo, int convertQuality) {
		super(sessionId);
		this.convertMethod = convertMethod;
		this.providerNo = providerNo;
		this.folderId = folderId;
		this.messageId = messageId;
		this.fileNo = fileNo;
		this.convertQuality = convertQuality;
	}

	public ConvertMethod getConvertMethod() {
		return convertMethod;
	}

	public int getConvertQuality() {
		return convertQuality;
	}

	public int getFileNo() {
		return fileNo;
	}

	public String getFilePasswordForRead() {
		return filePasswordForRead;
	}

	public String getFilePasswordForWrite() {
		return filePasswordForWrite;
	}

	public String getFolderId() {
		return folderId;
	}

	public String getMessageId() {
		return messageId;
	}

	public int getProviderNo() {
		return providerNo;
	}

	public String getZipPassword() {
		return zipPassword;
	}

	public boolean isInZipFile() {
		return inZipFile;
	}

	public void setFilePasswordForRead(String filePasswordForRead) {
		this.filePasswordForRead = filePasswordForRead;
	}

	public void setFilePasswordForWrite(String filePasswordForWrite) {
		this.filePasswordForWrite = filePasswordForWrite;
	}

	public void setInZipFile(boolean inZipFile) {
		this.inZipFile = inZipFile;
	}

	public void setZipPassword(String zipPassword) {
		this.zipPassword = zipPassword;
	}
}
