/*
 * Callback that receives a FakeSocketFactory, an SSL socket and its certificate verification
 * result.
 */
package jp.selrerex.android.data;

import javax.net.ssl.SSLSocket;

import jp.selrerex.common.ssl.CertVerifyResult;

public interface SocketValidationListener {
	
	public abstract void onValidSocketCreated(
			FakeSocketFactory socketFactory, SSLSocket socket,
			CertVerifyResult result);
	
}
