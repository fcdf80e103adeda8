/*
 * Yes/no callback for the Bcc prompt: yes stores BccState as true in the app preferences, and no
 * changes nothing.
 */
package jp.selrerex.android.ui;

import android.content.SharedPreferences;

class MailEditActivityBccStateConfirmListener
	implements YesNoListener
{

	MailEditActivityBccStateConfirmListener(MailEditActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void performNo()
	{
	}

	@Override
	public void performYes()
	{
		SharedPreferences.Editor editor = activity.mAppPrefs.edit();
		editor.putBoolean("BccState", true);
		// commit writes the value synchronously before returning.
		editor.commit();
	}

	final MailEditActivity activity;
}
