/*
 * Hands out ProxyServiceClient instances, creating a new ProxyServiceConnector on every call.
 */
package jp.co.allatro.android.localproxyservice;

import jp.co.allatro.android.httpproxyservice.ProxyServiceConnector;

public class ProxyServiceFactory {
	public static ProxyServiceClient getProxyServiceClient(){
		return new ProxyServiceConnector();
	}
}
