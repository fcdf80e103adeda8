/*
 * Checked exception for data access failures, directly under NetAccessException rather than
 * HttpException, with the three usual constructors.
 */
package jp.selrerex.common.exception;

public class DataAccessException extends NetAccessException {

	private static final long serialVersionUID = 1L;

	public DataAccessException(String detailMessage) {
		super(detailMessage);
	}

	public DataAccessException(Throwable throwable) {
		super(throwable);
	}

	public DataAccessException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
