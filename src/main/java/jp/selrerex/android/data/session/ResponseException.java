package jp.selrerex.android.data.session;

import jp.selrerex.common.data.ApiResponse;

/**
 * The authentication method changed (status 219). The response is attached when known.
 */
public class ResponseException extends ResponseException2 implements ResponseHolder {

	private static final long serialVersionUID = 1L;

	private transient ApiResponse mResponse;

	public ResponseException(int code, String text) {
		super(code, text);
	}

	public ApiResponse getResponse() {
		return mResponse;
	}

	@Override
	public void setResponse(ApiResponse response) {
		mResponse = response;
	}
}
