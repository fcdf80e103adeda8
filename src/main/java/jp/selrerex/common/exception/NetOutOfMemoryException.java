/*
 * Memory failure during network work, under HttpException; OutOfMemoryException extends it, so
 * catching this type covers both classes.
 */
package jp.selrerex.common.exception;

public class NetOutOfMemoryException extends HttpException {

	private static final long serialVersionUID = 1L;

	public NetOutOfMemoryException(String detailMessage) {
		super(detailMessage);
	}

	public NetOutOfMemoryException(Throwable throwable) {
		super(throwable);
	}

	public NetOutOfMemoryException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
