/*
 * Callback that receives an int status; ProxyServiceClient.start takes one as its callback
 * argument.
 */
package jp.co.allatro.android.localproxyservice;

public interface ExecCallback {
	void exec(int status);
}
