/*
 * Behaviour for URIs starting with "st465call:". Like the default handler, it adds the browsable
 * category to VIEW intents. Like the extplusc handler, it prefers the UrlInfo tel number over the
 * URI host. The base URI is returned with its query kept.
 */
package jp.selrerex.common.urlscheme;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import jp.selrerex.android.ui.helper.actions.UrlInfo;

/**
 * st465独自スキーム対応
 */
class St465UrlScheme implements UrlScheme {

	public static String URLSCHEME = "st465call:";

	Uri baseUri = null;

	public St465UrlScheme(@NonNull Uri baseUri) {
		this.baseUri = baseUri;
	}

	@Override
	public void editLaunchIntent(Intent intent) {
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
		}
	}

	@Override
	public String getTelNo(UrlInfo urlInfo) {
		// A null or empty tel number falls back to the host.
		if (urlInfo.getTelno() != null && urlInfo.getTelno().length() > 0) {
			return urlInfo.getTelno();
		}
		return urlInfo.getUri().getHost();
	}

	@Override
	public Uri getUrl() {
		return baseUri;
	}

}
