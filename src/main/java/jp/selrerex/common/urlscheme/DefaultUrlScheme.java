/*
 * Default behaviour for any URI whose scheme has no handler of its own. It adds the browsable
 * category to VIEW intents, reads the phone number from the URI host and reports the base URI
 * without its query.
 */
package jp.selrerex.common.urlscheme;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import jp.selrerex.android.ui.helper.actions.UrlInfo;

class DefaultUrlScheme implements UrlScheme {

	Uri baseUri = null;

	public DefaultUrlScheme(@NonNull Uri baseUri) {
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
		return urlInfo.getUri().getHost();
	}

	@Override
	public Uri getUrl() {
		// クエリ部分を除いたURL
		int qIdx = baseUri.toString().indexOf("?");
		// A '?' at index 0 keeps the whole URI. For example "a?b=1" gives qIdx 1 and returns "a".
		if (qIdx > 0) {
			return Uri.parse(baseUri.toString().substring(0, qIdx));
		}
		return baseUri;
	}
}
