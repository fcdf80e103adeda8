/*
 * Shows a message from the launching intent either as a long toast centred on screen or as a
 * dialog-style screen with a title, the message and a button that closes it. The boolean extra
 * "toastMode", default false, picks the mode. Missing "title" or "message" extras become empty
 * strings.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;

public class GcmDialogActivity extends Activity {

	/**
	 * The single button's listener just closes the screen.
	 */
	View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
	};

	private String getMessage(Intent intent) {
		String msg = intent.getStringExtra("message");
		if (msg == null) {
			return "";
		}
		return msg;
	}

	private String getTitle(Intent intent) {
		String msg = intent.getStringExtra("title");
		if (msg == null) {
			return "";
		}
		return msg;
	}

	private boolean isToastMode(Intent intent) {
		return intent.getBooleanExtra("toastMode", false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		if (isToastMode(intent)) {
			// トーストを表示するモード
			final Toast toast = Toast.makeText(this, getMessage(intent), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			// Finishing right away leaves no screen behind in toast mode; the toast is shown by
			// the system and stays up after the activity ends.
			this.finish();
		} else {
			// ダイアログ表示モード
	        setContentView(LayoutIds.gcm_dialog);
	        ((TextView)findViewById(IdRes.label)).setText(getTitle(intent));
	        ((TextView)findViewById(IdRes.message)).setText(getMessage(intent));
	        ((Button)findViewById(IdRes.button)).setOnClickListener(btnClickListener);
		}
    }
}
