/*
 * Implementations edit a launch Intent, derive a phone-number string from a UrlInfo, and supply a
 * Uri.
 */
package jp.selrerex.common.urlscheme;

import android.content.Intent;
import android.net.Uri;
import jp.selrerex.android.ui.helper.actions.UrlInfo;

public interface UrlScheme {
	void editLaunchIntent(Intent intent);

	String getTelNo(UrlInfo urlInfo);

	Uri getUrl();
}
