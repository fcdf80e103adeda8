/*
 * Declares what callers of the local proxy service use: set up with a Context and a
 * ProxyServiceHelper, bind or unbind, set extra headers, check a URL with an authorization value,
 * and start or stop it with a callback, a listener and HTTPS options.
 */
package jp.co.allatro.android.localproxyservice;

import android.content.Context;

import java.util.Map;

import jp.co.allatro.android.httpproxyservice.ProxyServiceHelper;
import jp.co.allatro.android.https.HttpsOptions;

public interface ProxyServiceClient {
	public void init(Context context, ProxyServiceHelper proxyServiceHelper);
	public boolean bindService();
	public void unbindService();
	public void setContext(Context activity);
	public void setExtraHeader(Map<String, String> extraHeader);
	public int check(final String url, final String authorization);
	public void start(final String url, final String authorization, final ExecCallback callback, final AttachListener aListner, final HttpsOptions httpsOptions);
	public void stop();
}
