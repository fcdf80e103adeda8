package jp.selrerex.android.ui;

import android.content.Intent;
import android.net.Uri;

class BaseTopActivity$11 implements YesNoListener {
		final BaseTopActivity activity;
		final String downloadUrl;

		BaseTopActivity$11(BaseTopActivity activity, String downloadUrl) {
			this.activity = activity;
			this.downloadUrl = downloadUrl;
		}

		@Override
		public void performYes() {
			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
			activity.startActivity(intent);
		}

		@Override
		public void performNo() {
			// DO NOTHING
			return;
		}
	}
