/*
 * Wraps the platform default X509 trust manager. A server chain that fails its check is still
 * accepted when the rule store already ignores every resulting error for the host and leaf
 * certificate. Each server check records the chain, the exception, the errors and the ignorable
 * flag in the shared CertVerifyResult, which also supplies the host.
 */
package jp.selrerex.common.ssl;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.EnumSet;

import javax.net.ssl.X509TrustManager;

public class IgnoringTrustManager implements X509TrustManager {
	X509TrustManager pkixTrustManager;
	private final CertificateRuleStore ignoringRuleStore;
	private final CertVerifyResult connectionState;

	public IgnoringTrustManager(
			CertificateRuleStore ignoringRuleStore,
			CertVerifyResult connectionState
			) {
		super();
		this.ignoringRuleStore = ignoringRuleStore;
		this.connectionState = connectionState;
		// Fails at construction if the default trust manager cannot be created.
		pkixTrustManager = CertificateUtil.createDefaultX509TrustManager();
		if (pkixTrustManager == null) {
			throw new RuntimeException("Couldn't initialize");
		}
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		pkixTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		CertificateException ce=null;
		String host = null;
		if (connectionState != null) {
			host = connectionState.host;
		}
		boolean isIgnorable = false;
		EnumSet<CertificateError> results = null;
		try {
			pkixTrustManager.checkServerTrusted(chain, authType);
		} catch (CertificateException ccex) {
			ce = ccex;
		}
		if(ce==null){// 成功
			// A passing chain records an empty set, not null.
			results = EnumSet.noneOf(CertificateError.class);
		}else{
			// With a null trust manager this call skips the chain check and returns an empty set.
			// The errors therefore come from classifying ce alone.
			results = SslTrustVerifier.checkServerTrusted(null, null, chain, authType, host);
			CertificateError ve = CertificateErrorClassifier.getType(ce);
			if (ve != null) {
				results.add(ve);
			}
			if (results.size() > 0) {
				X509Certificate crt = CertVerifyResult.getHostCertificate(chain);
				EnumSet<CertificateError> ignoredErrors = CertificateRuleStore
						.cloneIgnoring(ignoringRuleStore, host, new CertificateFields(crt));
				// Example: with errors {UNTRUSTED} and rules ignoring {UNTRUSTED, ID_MISMATCH},
				// the exception is dropped and results becomes null. With errors {EXPIRED} and the
				// same rules, the exception is thrown.
				isIgnorable = ignoredErrors != null && ignoredErrors.containsAll(results);
				if (isIgnorable) {
					// 全エラーが無視対象の場合は例外と結果を破棄する
					ce = null;
					results = null;
				}
			}
		}
		// Recorded before throwing, so the CertVerifyResult also holds the failure.
		if (connectionState != null) {
			connectionState.setCertificateResult(chain, ce, results, isIgnorable);
		}
		if (ce != null) {
			throw ce;
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return pkixTrustManager.getAcceptedIssuers();
	}
}
