/*
 * Subclass of HostUnresolvedException alongside HostNotFoundException; a handler for
 * HostUnresolvedException catches both, but neither type catches the other.
 */
package jp.selrerex.common.exception;

public class NetUnknownHostException extends HostUnresolvedException {

	private static final long serialVersionUID = 1L;

	public NetUnknownHostException(String detailMessage) {
		super(detailMessage);
	}

	public NetUnknownHostException(Throwable throwable) {
		super(throwable);
	}

	public NetUnknownHostException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
