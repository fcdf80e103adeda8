/*
 * Parent of HostNotFoundException and NetUnknownHostException under HttpException, so one catch
 * here covers both unresolved-host cases.
 */
package jp.selrerex.common.exception;

public class HostUnresolvedException extends HttpException {

	private static final long serialVersionUID = 1L;

	public HostUnresolvedException(String detailMessage) {
		super(detailMessage);
	}

	public HostUnresolvedException(Throwable throwable) {
		super(throwable);
	}

	public HostUnresolvedException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
