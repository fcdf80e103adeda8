/*
 * Unchecked exception extending RuntimeException, so unlike the NetAccessException family it needs
 * no throws clause and escapes catches of NetAccessException.
 */
package jp.selrerex.common.exception;

public class LostMemoryException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public LostMemoryException(String detailMessage) {
		super(detailMessage);
	}

	public LostMemoryException(Throwable throwable) {
		super(throwable);
	}

	public LostMemoryException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
