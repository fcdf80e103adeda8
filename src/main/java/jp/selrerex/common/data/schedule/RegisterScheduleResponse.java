/*
 * Typed response to a schedule registration that adds nothing to ApiResponse.
 */
package jp.selrerex.common.data.schedule;

import jp.selrerex.common.data.ApiResponse;

public class RegisterScheduleResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;


	public RegisterScheduleResponse() {
	}
}
