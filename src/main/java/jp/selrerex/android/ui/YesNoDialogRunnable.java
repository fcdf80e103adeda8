/*
 * Runnable that shows a yes/no dialog through BaseTopActivity when run, timing the call with
 * PerfTimer. Set the context, title, message and handler before posting it. run casts context to
 * BaseTopActivity, so any other Context throws ClassCastException.
 */
package jp.selrerex.android.ui;

import android.content.Context;

import jp.selrerex.android.ui.util.PerfTimer;

/**
 * BaseTopActivityのshowYesNoDialogを呼び出すRunnable
 *
 */
class YesNoDialogRunnable implements Runnable {
	protected Context context;
	protected String message;
	protected YesNoListener dialoghandler;
	protected String title;
	@Override
	public void run() {
		long start = PerfTimer.start();
		BaseTopActivity thisActivity = (BaseTopActivity)context;
		thisActivity.showYesNoDialog(title, message, dialoghandler);
		PerfTimer.end(start);
	}
	public void setContext(Context context) {
		this.context = context;
	}
	public void setDialoghandler(YesNoListener dialoghandler) {
		this.dialoghandler = dialoghandler;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
