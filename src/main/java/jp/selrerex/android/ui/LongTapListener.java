/*
 * Long-press listener that sets the activity's isLongTap flag and consumes the press only when
 * copy and paste is enabled.
 */
package jp.selrerex.android.ui;

import android.view.View;

class LongTapListener implements View.OnLongClickListener {

	final WebBrowserActivity activity;

	LongTapListener(WebBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View view) {
		activity.isLongTap = true;
		return activity.isEnableCopyAndPaste();
	}

}
