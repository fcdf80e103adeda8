/*
 * An SSLException that carries the SslErrorInfo of a failed check, taking its message and cause
 * from the exception inside the CertVerifyResult.
 */
package jp.selrerex.common.ssl;

import javax.net.ssl.SSLException;

import jp.selrerex.android.security.SslErrorInfo;

public class CertificateVerificationException extends SSLException{

	private final SslErrorInfo errorInfo;
	
	public CertificateVerificationException(CertVerifyResult errorInfo) {
		super(errorInfo.exception.getMessage(), errorInfo.exception);
		this.errorInfo=errorInfo.errorInfo;
	}

	public SslErrorInfo getErrorInfo() {
		return errorInfo;
	}

}
