/*
 * Wraps a base HostnameVerifier so that a host-name mismatch the rule store already ignores for
 * the peer certificate counts as verified. getInstance builds a rule-checking instance. The
 * instance from createDummyHostNameVerifier has ignoreAll set and only delegates to the base. The
 * base comes from the default verifier, unwrapped if the default is itself one of these. The
 * three-argument verify also writes the chain, host and outcome into a CertVerifyResult.
 */
package jp.selrerex.common.ssl;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.EnumSet;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

/**
 * Hostname検証の整合性の無い証明書エラーを無視する
 */
public class IgnoringHostnameVerifier implements HostnameVerifier {

	final HostnameVerifier base;

	final CertificateRuleStore ignoringRuleStore;
	private final boolean ignoreAll;

	IgnoringHostnameVerifier(HostnameVerifier base, CertificateRuleStore ignoringRuleStore, boolean ignoreAll) {
		super();
		this.base = base;
		this.ignoringRuleStore = ignoringRuleStore;
		this.ignoreAll = ignoreAll;
	}

	public static synchronized IgnoringHostnameVerifier createDummyHostNameVerifier() {
		return new IgnoringHostnameVerifier(getBaseHostnameVerifier(), null, true);
	}

	/*
	 * ブランクのIgnoringHostnameVerifierが適用されていないかチェックする
	 */
	static HostnameVerifier getBaseHostnameVerifier() {
		// Unwraps only one level.
		final HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
		return hv instanceof IgnoringHostnameVerifier
				? ((IgnoringHostnameVerifier) hv).base : hv;
	}

	/**
	 * Returns the peer chain as X509 certificates. Returns null when the peer is unverified, sends
	 * no certificates, or any entry is not X509.
	 */
	private static X509Certificate[] getChain(final SSLSession session) {
		X509Certificate[] chain = null;
		try {
			Certificate[] certs = session.getPeerCertificates();
			if (certs != null && certs.length > 0) {
				boolean ok = true;
				chain = new X509Certificate[certs.length];
				for (int i = 0; i < chain.length; i++) {
					if (certs[i] instanceof X509Certificate) {
						chain[i] = (X509Certificate) certs[i];
					} else {
						ok = false;
						break;
					}
				}
				if (!ok) {
					chain = null;
				}
			}
		} catch (SSLPeerUnverifiedException e) {
			e.printStackTrace();
		}
		return chain;
	}

	public static synchronized IgnoringHostnameVerifier getInstance(CertificateRuleStore ruleStore) {
		return new IgnoringHostnameVerifier(getBaseHostnameVerifier(), ruleStore, false);
	}

	private boolean verify(String hostname, SSLSession session, CertVerifyResult result) {
		if (session == null) { return false; }
		// With ignoreAll set, the rules are skipped and no result is recorded.
		if (ignoreAll) { return base.verify(hostname, session); }
		boolean result0 = false;
		final X509Certificate[] chain = getChain(session);
		// Without a usable chain the certificate is null, and the rules are looked up for a
		// CertificateFields holding null.
		final X509Certificate hostCertificate = (chain != null && chain.length > 0) ? chain[0] : null;
		EnumSet<CertificateError> certErrors = CertificateRuleStore.cloneIgnoring(ignoringRuleStore, hostname,
				new CertificateFields(hostCertificate));
		// ホスト名不一致が無視対象ならbaseでの検証を行わない
		boolean useIgnoring = certErrors != null && certErrors.contains(CertificateError.ID_MISMATCH);
		// When ID_MISMATCH is ignored, the base verifier is not called at all.
		if (useIgnoring || base.verify(hostname, session)) {
			result0 = true;
		}
		if (result != null) {
			result.setVerifyHostnameResult(chain, hostname, result0);
			// The |= keeps a true flag that was set earlier on the same result.
			result.useIgnoring |= useIgnoring;
		}
		return result0;
	}

	/**
	 * @see javax.net.ssl.HostnameVerifier#verify(java.lang.String, javax.net.ssl.SSLSession)
	 *
	 * @return true:無視OK/false:無視不能（DENY）
	 */
	@Override
	public boolean verify(String hostname, SSLSession session) {
		return verify(hostname, session, null);
	}

	/**
	 * The host comes from result, so result must not be null.
	 */
	public boolean verify(SSLSession session, CertVerifyResult result) {
		return verify(result.host, session, result);
	}

}
