/*
 * HttpException raised when a response turns out to be HTML; it carries only its message.
 */
package jp.selrerex.common.api.response;

import jp.selrerex.common.exception.HttpException;

/**
 * レスポンスがHTMLであったことを示す例外
 */
public class HtmlResponseException extends HttpException {

	private static final long serialVersionUID = 1L;

	public HtmlResponseException(String detailMessage) {
		super(detailMessage);
	}
}
