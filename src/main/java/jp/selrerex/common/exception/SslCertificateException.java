/*
 * Reports a failed SSL certificate check as an HttpException, keeping the destination domain and
 * the originating SSLException for handlers.
 */
package jp.selrerex.common.exception;

import javax.net.ssl.SSLException;

/**
 * SSL証明書の検証に失敗したことを示す例外
 */
public class SslCertificateException extends HttpException {

	private static final long serialVersionUID = 1L;

	/** 接続先ドメイン */
	private final String mDestDomain;

	/** 原因のSSL例外 */
	private final SSLException mSSLException;

	public SslCertificateException(String detailMessage, String destDomain,
			SSLException exception) {
		// The SSLException is passed as the cause and also stored, so getSSLException and getCause
		// return the same object.
		super(detailMessage, exception);
		mDestDomain = destDomain;
		mSSLException = exception;
	}

	public String getDestDomain() {
		return mDestDomain;
	}

	public SSLException getSSLException() {
		return mSSLException;
	}
}
