package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener2;

class BaseTopActivity$12 implements ActionListener2 {
		final BaseTopActivity activity;

		BaseTopActivity$12(BaseTopActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onActionFired() {
			activity.showActionSheet();
		}
	}
