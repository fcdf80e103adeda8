/*
 * Outcome of a device contacts task: a success flag plus the contacts as JSON text.
 */
package jp.selrerex.common.async;

import jp.selrerex.common.data.ApiResponse;

/**
 * 端末連絡先の処理結果
 */
public class ContactResult extends ApiResponse {
	private static final long serialVersionUID = 1L;

	/** 処理に成功した場合true */
	public boolean result;

	/** 読み取った連絡先(JSON) */
	public String json;

	/**
	 * The one-argument form leaves json null.
	 */
	public ContactResult(boolean result) {
		this(result, null);
	}

	public ContactResult(boolean result, String json) {
		this.result = result;
		this.json = json;
	}
}
