package jp.selrerex.android.data.url;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers, per provider, the URL that opens a web session (the page URL up to "?selrerex="),
 * and tells whether a loaded URL is such a session URL.
 */
public class UrlSessionFilter {

	private final Map<Integer, String> mSessionUrls = new HashMap<Integer, String>();

	/**
	 * Stores the session URL of the provider. One already stored is kept unless force is true.
	 */
	public synchronized void setUrlForSession(int providerNo, String url, boolean force) {
		if (url == null) {
			return;
		}
		if (force || !mSessionUrls.containsKey(providerNo)) {
			mSessionUrls.put(providerNo, url);
		}
	}

	/** True when the URL starts with the session URL stored for the provider. */
	public synchronized boolean isUrlForSession(int providerNo, String url) {
		String sessionUrl = mSessionUrls.get(providerNo);
		return sessionUrl != null && url != null && url.startsWith(sessionUrl);
	}
}
