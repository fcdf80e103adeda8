/*
 * Parent of ResponseException, ResponseParseException and XmlParseException, itself directly under
 * NetAccessException and outside the HttpException branch.
 */
package jp.selrerex.common.exception;

public class ServerException extends NetAccessException {

	private static final long serialVersionUID = 1L;

	public ServerException(String detailMessage) {
		super(detailMessage);
	}

	public ServerException(Throwable throwable) {
		super(throwable);
	}

	public ServerException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
