/*
 * Answers a download prompt. Yes hands the stored URL, parsed as a Uri, to whichever app handles
 * ACTION_VIEW for it. No leaves everything unchanged.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.net.Uri;

class BaseTopActivityAppDownloadListener implements YesNoListener {
		final BaseTopActivity activity;
		final String downloadUrl;

		BaseTopActivityAppDownloadListener(BaseTopActivity activity, String downloadUrl) {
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
