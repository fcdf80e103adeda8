/*
 * ServerException subclass for response errors; it has no cause-only constructor, so each
 * constructor takes a message.
 */
package jp.selrerex.common.exception;

public class ResponseException extends ServerException {

	private static final long serialVersionUID = 1L;

	public ResponseException(String detailMessage) {
		super(detailMessage);
	}

	public ResponseException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
