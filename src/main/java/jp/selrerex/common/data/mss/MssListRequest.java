package jp.selrerex.common.data.mss;

import jp.selrerex.common.data.ApiRequest;

public class MssListRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private int count;
	private int offset;
	private int providerNo;
	private String id;

	public MssListRequest() {
	}

	public MssListRequest(String sessionId, int providerNo, String id) {
		super(sessionId);
		this.providerNo = providerNo;
		this.id = id;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}
}
