package jp.selrerex.common.data.memo;

import jp.selrerex.common.data.ApiRequest;

public class UpdateMemoRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private String content;
	private String folderId;
	private String memoId;
	private int providerNo;
	public String sessionId;
	private String arg0;
	private int arg1;
	private String arg2;
	private String arg3;
	private String arg4;

	public UpdateMemoRequest() {
	}

	public UpdateMemoRequest(String arg0, int arg1, String arg2, String arg3, String arg4) {
		this.arg0 = arg0;
		this.arg1 = arg1;
		this.arg2 = arg2;
		this.arg3 = arg3;
		this.arg4 = arg4;
	}

	public String getContent() {
		return content;
	}

	public String getFolderId() {
		return folderId;
	}

	public String getMemoId() {
		return memoId;
	}

	public int getProviderNo() {
		return providerNo;
	}
}
