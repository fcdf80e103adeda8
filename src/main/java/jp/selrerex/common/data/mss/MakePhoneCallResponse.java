/*
 * Holds the server's reply to a phone-call request.
 */
package jp.selrerex.common.data.mss;

import jp.selrerex.common.data.ApiResponse;

/**
 * 住所録(MSS)からの電話発信のレスポンス
 */
public class MakePhoneCallResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	/**
	 * Filled from the reply's message element, or from the response's own getText() when that
	 * element is absent.
	 */
	private String message;

	public MakePhoneCallResponse() {
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
