/*
 * Response type that adds no fields or behaviour to what ApiResponse already holds.
 */
package jp.selrerex.common.data.calendarapi;

import jp.selrerex.common.data.ApiResponse;

public class CalendarOutlineResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;


	public CalendarOutlineResponse() {
	}
}
