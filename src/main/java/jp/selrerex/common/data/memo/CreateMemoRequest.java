package jp.selrerex.common.data.memo;

import java.util.Date;
import jp.selrerex.common.data.ApiRequest;

public class CreateMemoRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private String content;
	private Date createdDate;
	private String folderId;
	private int providerNo;
	public String sessionId;
	private String arg0;
	private int arg1;
	private String arg2;
	private Date arg3;
	private String arg4;

	public CreateMemoRequest() {
	}

	public CreateMemoRequest(String arg0, int arg1, String arg2, Date arg3, String arg4) {
		this.arg0 = arg0;
		this.arg1 = arg1;
		this.arg2 = arg2;
		this.arg3 = arg3;
		this.arg4 = arg4;
	}

	public String getContent() {
		return content;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public String getFolderId() {
		return folderId;
	}

	public int getProviderNo() {
		return providerNo;
	}
}
