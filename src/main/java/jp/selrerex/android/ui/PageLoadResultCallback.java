/*
 * Reacts to a response-choice result after a page load. Null events are logged and ignored. For
 * any other event the choice itself is not inspected, and the activity is finished and its proxy
 * reset unless firstPageLoaded returns true.
 */
package jp.selrerex.android.ui;

import android.util.Log;

import jp.selrerex.android.ui.fragment.ResponseChoice;
import jp.selrerex.common.util.callbacks.ResultCallback;

class PageLoadResultCallback implements ResultCallback<ResponseChoice> {

	final WebBrowserActivity activity;

	PageLoadResultCallback(WebBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(ResponseChoice event) {
		if (event != null) {
			// true の場合は何もしない
			if (activity.firstPageLoaded()) {
				return;
			} else {
				// false の場合に、エラー操作を行う
				activity.finish();
				activity.resetProxy();
			}
		} else {
			Log.d(WebBrowserActivity.LOGTAG, "null event ignored");
			return;
		}
	}
}
