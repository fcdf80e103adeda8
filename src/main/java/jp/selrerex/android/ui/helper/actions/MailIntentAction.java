/*
 * Fallback mail action: execute asks MailActionHelper to handle the stored address, and subclasses
 * get a hook to adjust an intent before it starts. Since getPerformClickEmailIntent returns null,
 * the hook branch is skipped and the mail app opens inside that call.
 */
package jp.selrerex.android.ui.helper.actions;

import android.content.Intent;

import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.util.PerfTimer;

public abstract class MailIntentAction implements Executable {

	private final String mailAddress;
	private final TimerBaseActivity activity;

	public MailIntentAction(TimerBaseActivity activity, String address) {
		this.activity = activity;
		this.mailAddress = address;
	}

	/**
	 * 実行する
	 */
	@Override
	public void execute() {
		long start = PerfTimer.start();

		Intent intent = MailActionHelper.getPerformClickEmailIntent(activity, mailAddress);
		if (intent != null) {
			setupIntent(intent);
			activity.startActivity(intent);
		}

		PerfTimer.end(start);
	}

	/**
	 * メールアプリ呼び出し用のIntentを設定する
	 * 
	 * @param intent
	 */
	protected abstract void setupIntent(Intent intent);
}
