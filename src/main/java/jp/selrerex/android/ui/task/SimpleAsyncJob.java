/*
 * Runs the inherited HtmlLinkifyTask background work but discards its result and returns null.
 */
package jp.selrerex.android.ui.task;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.util.PerfTimer;

public class SimpleAsyncJob extends HtmlLinkifyTask {

	public SimpleAsyncJob(BaseActivity activity, RefreshRunner loginSession) {
		super(activity, loginSession);
	}

	@Override
	protected Object doInBackground(String... params) {
		super.doInBackground(params);
		return null;
	}

	/**
	 * Replaces the superclass onPreExecute without calling it; only an empty timing pair runs.
	 */
	@Override
	protected void onPreExecute() {
		long start = PerfTimer.start();
		PerfTimer.end(start);
	}

}
