/*
 * A progress dialog that logs each message set through it and keeps the latest one in a public
 * field.
 */
package jp.selrerex.android.ui.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

public class LoggingProgressDialog extends ProgressDialog{
	public String strMessage;

	public LoggingProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public LoggingProgressDialog(Context context){
		super(context);
	}

	/**
	 * This overloads rather than overrides the CharSequence setter, so only String arguments are
	 * logged and stored.
	 */
	public void setMessage(String message) {
		strMessage = message;
		Log.i("onEvent", "Dialog : "+ strMessage );
		super.setMessage(message);
	}



}
