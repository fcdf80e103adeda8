package jp.selrerex.common.urlscheme;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import jp.selrerex.android.ui.helper.actions.UrlInfo;

/**
 * extplusc独自スキーム対応
 */
class ExtPlusUrlScheme implements UrlScheme {

	public static String URLSCHEME = "extplusc://";

	Uri baseUri = null;

	public ExtPlusUrlScheme(@NonNull Uri baseUri) {
		this.baseUri = baseUri;
	}

	@Override
	public void editLaunchIntent(Intent intent) {
	}

	@Override
	public String getTelNo(UrlInfo urlInfo) {
		// An empty tel number counts as absent, the same as null.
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
