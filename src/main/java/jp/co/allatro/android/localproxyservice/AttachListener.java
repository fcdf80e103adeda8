/*
 * Callback that receives a URI string; ProxyServiceClient.start takes one as its listener
 * argument.
 */
package jp.co.allatro.android.localproxyservice;

public interface AttachListener {
	void attach(String uri);
}
