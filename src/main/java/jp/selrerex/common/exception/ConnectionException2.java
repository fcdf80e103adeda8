package jp.selrerex.common.exception;

public class ConnectionException2 extends NetAccessException {

	private static final long serialVersionUID = 1L;

	public ConnectionException2(String detailMessage) {
		super(detailMessage);
	}

	public ConnectionException2(Throwable throwable) {
		super(throwable);
	}

	public ConnectionException2(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
