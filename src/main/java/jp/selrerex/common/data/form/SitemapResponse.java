/*
 * An ApiResponse subtype that adds no fields or behavior of its own.
 */
package jp.selrerex.common.data.form;

import jp.selrerex.common.data.ApiResponse;

public class SitemapResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;


	public SitemapResponse() {
	}
}
