/*
 * Subclass of the mobileconnect exception in this package, with a constructor for a message alone
 * and one for a message with its cause, each passed straight to the parent.
 */
package jp.selrerex.common.connect.mobile;

/**
 * モバイルコネクトの接続エラーを示す例外
 */
public class MobileConnectException extends
		jp.selrerex.common.mobileconnect.exception.MobileConnectException {

	private static final long serialVersionUID = 1L;

	public MobileConnectException(String detailMessage) {
		super(detailMessage);
	}

	public MobileConnectException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
