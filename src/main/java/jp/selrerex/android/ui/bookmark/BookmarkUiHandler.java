/*
 * Declares what the bookmark manager needs from its screen: starting activities, loading URLs,
 * reading the current page, refreshing the toolbar and relogin.
 */
package jp.selrerex.android.ui.bookmark;

import android.app.Activity;

import java.io.Serializable;
import java.util.Map;

public interface BookmarkUiHandler
{
	void startActivityForResult(Class<? extends Activity> cls, Map<String, Serializable> extra, int key);
	void loadUrl(String url, boolean openTab);
	WebStatus getCurrentWebStatus();
	String getCurrentWebUrl();
	void onToolbarChanged();
	/** ポストログイン処理を再実行する */
	void doPostReLogin();

}
