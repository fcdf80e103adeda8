/*
 * Saves the draft through the mail API off the UI thread, then logs the session out in the
 * background whatever the outcome of the save.
 */
package jp.selrerex.android.ui;

import android.util.Log;

import jp.selrerex.common.data.mail.NewMailApi;
import jp.selrerex.common.data.mail.SendMailRequest;

class MailEditActivityBackgroundSaveRunnable
	implements Runnable
{

	MailEditActivityBackgroundSaveRunnable(MailEditActivity activity, NewMailApi service, SendMailRequest request)
	{
		this.activity = activity;
		this.service = service;
		this.request = request;
	}

	@Override
	public void run()
	{
		try {
			int resultCode = service.saveMail(
					request).getCode();
			// A result code of 221 leads to a forced save; any exception is only logged, so the
			// logout below still runs.
			if(resultCode == 221)
				service.saveMailForce(request);
		}
		catch(Exception e)
		{
			Log.e(getClass().getSimpleName(), "Background SaveMail", e);
		}
		activity.mApplication.doLogoutBackground();
		return;
	}

	final MailEditActivity activity;
	final NewMailApi service;
	final SendMailRequest request;
}
