package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener2;

class BaseTopActivityActionSheetListener implements ActionListener2 {
		final BaseTopActivity activity;

		BaseTopActivityActionSheetListener(BaseTopActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onActionFired() {
			activity.showActionSheet();
		}
	}
