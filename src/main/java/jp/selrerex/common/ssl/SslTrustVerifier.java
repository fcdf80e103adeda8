/*
 * Runs a trust manager over a server chain and returns the classified failure as a
 * CertificateError set instead of throwing. The instance form uses the given trust manager and
 * verifier or falls back to the defaults.
 */
package jp.selrerex.common.ssl;

import android.util.Log;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.EnumSet;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.X509TrustManager;

public class SslTrustVerifier {
	private final X509TrustManager baseX509TrustManager;
	private final HostnameVerifier baseHostnameVerifier;

	private static final String TAG = "SSLVerifier";

	public SslTrustVerifier() {
		this(null, null);
	}

	SslTrustVerifier(X509TrustManager x509TrustManager, HostnameVerifier hostnameVerifier) {
		super();
		this.baseX509TrustManager = x509TrustManager == null ? CertificateUtil
				.createDefaultX509TrustManager()
				: x509TrustManager;
		// A null verifier is replaced by the default one, unwrapped.
		this.baseHostnameVerifier = hostnameVerifier == null ? IgnoringHostnameVerifier
				.getBaseHostnameVerifier() : hostnameVerifier;
	}

	/**
	 * getType gives null only for a null exception, and adding null to an EnumSet throws
	 * NullPointerException.
	 */
	static public void addError(
			EnumSet<CertificateError> results,
			CertificateException ce) {
		CertificateError ve = CertificateErrorClassifier.getType(ce);
		results.add(ve);
	}

	/**
	 * Returns an empty set when the chain passes, or when the check is skipped because the trust
	 * manager or authType is null. Otherwise it returns a set holding the one classified error.
	 */
	static EnumSet<CertificateError> checkServerTrusted(
			X509TrustManager x509TrustManager, HostnameVerifier hostnameVerifier,
			X509Certificate[] chain, String authType, String target) {
		EnumSet<CertificateError> results = EnumSet.noneOf(CertificateError.class);
		try {
			if (x509TrustManager == null || authType == null) {
				Log.d(TAG, "skip chain check");
			} else {
				x509TrustManager.checkServerTrusted(chain, authType);
			}
		} catch (CertificateException ce) {
			addError(results, ce);
		}
		return results;
	}

	public EnumSet<CertificateError> checkServerTrusted(X509Certificate[] chain,
			String authType, String target) {
		EnumSet<CertificateError> results = checkServerTrusted(baseX509TrustManager,
				baseHostnameVerifier, chain, authType, target);
		return results;
	}
}
