/*
 * Request naming one file to render, with the same seven constructor arguments as ConvertRequest
 * but no password or zip options. All fields are fixed by the constructor and only readable
 * afterwards; the no-argument constructor leaves references null and numbers 0.
 */
package jp.selrerex.common.data.convert;

import jp.selrerex.common.data.ApiRequest;

public class PdfFileRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private ConvertMethod convertMethod;
	private int convertQuality;
	private int fileNo;
	private String folderId;
	private String messageId;
	private int providerNo;

	public PdfFileRequest() {
	}

	/**
	 * Arguments are stored as given, so a null convertMethod stays null.
	 */
	public PdfFileRequest(String sessionId, ConvertMethod convertMethod, int providerNo, String folderId, String messageId, int fileNo, int convertQuality) {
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

	public String getFolderId() {
		return folderId;
	}

	public String getMessageId() {
		return messageId;
	}

	public int getProviderNo() {
		return providerNo;
	}
}
