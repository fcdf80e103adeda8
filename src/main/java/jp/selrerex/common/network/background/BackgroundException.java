/*
 * Subclass of NetAccessException for background communication, offering only message and
 * message-with-cause constructors, so each instance takes a message.
 */
package jp.selrerex.common.network.background;

import jp.selrerex.common.exception.NetAccessException;

/**
 * バックグラウンド通信のエラーを示す例外
 */
public class BackgroundException extends NetAccessException {

	private static final long serialVersionUID = 1L;

	public BackgroundException(String detailMessage) {
		super(detailMessage);
	}

	public BackgroundException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
