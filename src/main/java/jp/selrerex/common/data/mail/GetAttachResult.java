/*
 * Adds nothing to ApiResponse; only a no-argument constructor is declared.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.ApiResponse;

public class GetAttachResult extends ApiResponse {
	private static final long serialVersionUID = 1L;


	public GetAttachResult() {
	}
}
