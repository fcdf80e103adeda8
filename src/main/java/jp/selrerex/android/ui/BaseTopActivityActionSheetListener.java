/*
 * Forwards a toolbar action to the activity it was built with, which then shows its action sheet.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ToolbarActionListener;

class BaseTopActivityActionSheetListener implements ToolbarActionListener {
		final BaseTopActivity activity;

		BaseTopActivityActionSheetListener(BaseTopActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onActionFired() {
			activity.showActionSheet();
		}
	}
