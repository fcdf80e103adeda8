/*
 * Opens the dialer screen from the calling activity. The application's dispatchActivity chooses
 * which activity class DIALER_ACTIVITY starts. The private constructor keeps the class
 * static-only.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

/**
 * 統合コミュニケーションのダイヤラー画面を開く
 */
public class Dialer {

	private Dialer() {
	}

	/**
	 * ダイヤラー画面を表示する
	 *
	 * @param activity 呼び出し元の画面
	 */
	public static void showDialerDialog(BaseActivity activity) {
		SelrerexApplication app = (SelrerexApplication) activity.getApplication();
		Intent intent = new Intent(activity, app.dispatchActivity(ActivityScreen.DIALER_ACTIVITY));
		activity.startActivity(intent);
	}
}
