package jp.selrerex.common.async;

import jp.selrerex.common.data.ApiResponse;

public class ContactResult extends ApiResponse {
	private static final long serialVersionUID = 1L;

	public boolean json;
	public boolean result;

	public ContactResult() {
	}
}
