package jp.selrerex.common.data.storage;

import jp.selrerex.common.data.ApiResponse;

public class ErrorResult extends ApiResponse {
	private static final long serialVersionUID = 1L;

	private String error;

	public ErrorResult() {
	}

	public ErrorResult(String error) {
		this.error = error;
	}

	public String getError() {
		return error;
	}
}
