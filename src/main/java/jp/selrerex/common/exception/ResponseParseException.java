/*
 * ServerException subclass for responses that could not be parsed, sibling of XmlParseException
 * and ResponseException, with no extra state.
 */
package jp.selrerex.common.exception;

public class ResponseParseException extends ServerException {

	private static final long serialVersionUID = 1L;

	public ResponseParseException(String detailMessage) {
		super(detailMessage);
	}

	public ResponseParseException(Throwable throwable) {
		super(throwable);
	}

	public ResponseParseException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
