/*
 * Subclass of ConnectionException with the usual three constructors and no added state, so
 * handlers can tell it apart only by type.
 */
package jp.selrerex.common.exception;

/**
 * 通信前の要求チェックで検出した接続エラー
 */
public class ConnectionException2 extends ConnectionException {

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
