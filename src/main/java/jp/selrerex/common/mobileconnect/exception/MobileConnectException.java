/*
 * Subclass of NetAccessException in its own package, offering only message and message-with-cause
 * constructors, so each instance is built with a message.
 */
package jp.selrerex.common.mobileconnect.exception;

import jp.selrerex.common.exception.NetAccessException;

/**
 * モバイルコネクトの接続エラーを示す例外
 */
public class MobileConnectException extends NetAccessException {

	private static final long serialVersionUID = 1L;

	public MobileConnectException(String detailMessage) {
		super(detailMessage);
	}

	public MobileConnectException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
