/*
 * Subclass of HostUnresolvedException with no added state; handlers for HostUnresolvedException,
 * HttpException or NetAccessException also catch it.
 */
package jp.selrerex.common.exception;

public class HostNotFoundException extends HostUnresolvedException {

	private static final long serialVersionUID = 1L;

	public HostNotFoundException(String detailMessage) {
		super(detailMessage);
	}

	public HostNotFoundException(Throwable throwable) {
		super(throwable);
	}

	public HostNotFoundException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
