/*
 * On each validated SSL socket, records an ignoring rule in the factory's store for the result's
 * host and certificate with an empty set of certificate errors.
 */
package jp.selrerex.android.data;

import java.util.EnumSet;

import javax.net.ssl.SSLSocket;

import jp.selrerex.common.ssl.CertVerifyResult;
import jp.selrerex.common.ssl.CertificateError;

class IgnoreRuleSocketValidator implements SocketValidationListener {

	@Override
	public void onValidSocketCreated(FakeSocketFactory socketFactory,
			SSLSocket socket, CertVerifyResult result) {

		socketFactory.ignoringRuleStore.addIgnoring(
				result.host, 
				result.errorInfo.certificate, 
				EnumSet.noneOf(CertificateError.class));
	}

}
