/*
 * Gets the peer certificate and a single CertificateError from a CertificateException by
 * inspecting its causes.
 */
package jp.selrerex.common.ssl;

import java.security.SignatureException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.List;

/**
 * 発生したExceptionを元に証明書エラーを分類する
 *
 */
public class CertificateErrorClassifier {

	/**
	 * Walks the whole cause chain to the first CertPathValidatorException and returns the first
	 * certificate of its path. Returns null for null input, for no such exception, for an empty
	 * path, or when that certificate is not X509.
	 */
	static X509Certificate getCertificate(CertificateException ex) {
		X509Certificate ret = null;
		if (ex == null) {
			return ret;
		}
		CertPathValidatorException cpve = null;
		Throwable e = ex;
		while (e != null) {
			if (e instanceof CertPathValidatorException) {
				cpve = (CertPathValidatorException) e;
				break;
			}
			e = e.getCause();
		}
		if (cpve != null) {
			List<? extends Certificate> chain = cpve.getCertPath().getCertificates();
			if (chain != null && chain.size() > 0) {
				Certificate c = chain.get(0);
				if (c instanceof X509Certificate) {
					ret = (X509Certificate) c;
				}
			}
		}
		return ret;
	}

	/**
	 * Looks only one level down. If the direct cause is a CertPathValidatorException, that
	 * exception's own cause picks EXPIRED or NOT_YET_VALID, and a SignatureException or no cause
	 * at all gives UNTRUSTED. Any other cause leaves NOT_EXPECTED. Without such a cause, the
	 * exception itself gives EXPIRED, NOT_YET_VALID or UNKNOWN. Null input gives null.
	 */
	static CertificateError getType(CertificateException ex) {
		if (ex == null) {
			return null;
		}
		CertificateError ret = CertificateError.NOT_EXPECTED;
		Throwable c = ex.getCause();
		if (c instanceof CertPathValidatorException) {
			c = c.getCause();
			if (c == null) {
				ret = CertificateError.UNTRUSTED;
			} else if (c instanceof CertificateExpiredException) {
				ret = CertificateError.EXPIRED;
			} else if (c instanceof CertificateNotYetValidException) {
				ret = CertificateError.NOT_YET_VALID;
			} else if (c instanceof SignatureException) {
				ret = CertificateError.UNTRUSTED;
			}
		} else {
			c = ex;
			if (c instanceof CertificateExpiredException) {
				ret = CertificateError.EXPIRED;
			} else if (c instanceof CertificateNotYetValidException) {
				ret = CertificateError.NOT_YET_VALID;
			} else {
				ret = CertificateError.UNKNOWN;
			}
		}
		return ret;
	}

}
