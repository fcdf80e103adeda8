/*
 * Checked exception for zip attachment failures, directly under NetAccessException rather than
 * HttpException, with the three usual constructors.
 */
package jp.selrerex.common.exception;

public class ZipAttachException extends NetAccessException {

	private static final long serialVersionUID = 1L;

	public ZipAttachException(String detailMessage) {
		super(detailMessage);
	}

	public ZipAttachException(Throwable throwable) {
		super(throwable);
	}

	public ZipAttachException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
