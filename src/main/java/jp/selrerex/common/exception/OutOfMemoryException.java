/*
 * Subclass of NetOutOfMemoryException and so a checked exception, unrelated to
 * java.lang.OutOfMemoryError; catching it does not catch that Error.
 */
package jp.selrerex.common.exception;

public class OutOfMemoryException extends NetOutOfMemoryException {

	private static final long serialVersionUID = 1L;

	public OutOfMemoryException(String detailMessage) {
		super(detailMessage);
	}

	public OutOfMemoryException(Throwable throwable) {
		super(throwable);
	}

	public OutOfMemoryException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
