/*
 * Holds the fields shared by conversion requests (convert method, provider number, folder and
 * message ids, file number and quality) on top of the session id passed to ApiRequest.
 * HttpFileConverter sends each field as a form parameter named by the KEY_ constants, turning the
 * ints into decimal strings.
 */
package jp.selrerex.common.data.convert;

import jp.selrerex.common.data.ApiRequest;

public abstract class AbstractConvertRequest extends ApiRequest{

	/**
	 * Form parameter names; HttpFileConverter pairs each one with the matching getter when it
	 * fills the shared request.
	 */
	public static final String KEY_CONVERT_METHOD = "convertMethod";
	public static final String KEY_PROVIDER_NO = "providerNo";
	public static final String KEY_FOLDER_ID = "folderID";
	public static final String KEY_MESSAGE_ID = "messageID";
	public static final String KEY_FILE_NO = "fileNo";
	public static final String KEY_CONVERT_QUALITY = "convertQuality";

	/**
	 * HttpFileConverter calls toString on this value, so it must be set before the request is sent
	 * or a NullPointerException follows.
	 */
	protected ConvertMethod	mConvertMethod;
	protected int mProviderNo;
	protected String mFolderId;
	protected String mMessageId;
	/**
	 * Sent as a decimal string, so file number 3 goes out as "3".
	 */
	protected int mFileNo;
	protected int  mConvertQuality;

    public AbstractConvertRequest(String sessionId, ConvertMethod method, int providerNo,
    		String folderId, String messageId, int fileNo, int convertQuality){
		super(sessionId);

		mConvertMethod = method;
		mProviderNo = providerNo;
		mFolderId = folderId;
		mMessageId = messageId;
		mFileNo = fileNo;
		mConvertQuality = convertQuality;
	}

	public ConvertMethod getConvertMethod() {
		return mConvertMethod;
	}

	public int getConvertQuality() {
		return mConvertQuality;
	}

	public int getFileNo() {
		return mFileNo;
	}

	public String getFolderId() {
		return mFolderId;
	}

	public String getMessageId() {
		return mMessageId;
	}

	public int getProviderNo() {
		return mProviderNo;
	}

	public void setConvertMethod(ConvertMethod method) {
		this.mConvertMethod = method;
	}

	public void setConvertQuality(int quality) {
		this.mConvertQuality = quality;
	}

	public void setFileNo(int fileNo) {
		this.mFileNo = fileNo;
	}

	public void setFolderId(String folderId) {
		this.mFolderId = folderId;
	}

	public void setMessageId(String messageId) {
		this.mMessageId = messageId;
	}

	public void setProviderNo(int providerNo) {
		this.mProviderNo = providerNo;
	}
}
