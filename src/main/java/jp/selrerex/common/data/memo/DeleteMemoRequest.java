package jp.selrerex.common.data.memo;

import java.util.List;
import jp.selrerex.common.data.ApiRequest;

public class DeleteMemoRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private String folderId;
	private List<String> memoIds;
	private int providerNo;
	public String sessionId;
	private String arg0;
	private int arg1;
	private String arg2;
	private List<String> arg3;

	public DeleteMemoRequest() {
	}

	public DeleteMemoRequest(String arg0, int arg1, String arg2, List<String> arg3) {
		this.arg0 = arg0;
		this.arg1 = arg1;
		this.arg2 = arg2;
		this.arg3 = arg3;
	}

	public String getFolderId() {
		return folderId;
	}

	public List<String> getMemoIds() {
		return memoIds;
	}

	public int getProviderNo() {
		return providerNo;
	}
}
