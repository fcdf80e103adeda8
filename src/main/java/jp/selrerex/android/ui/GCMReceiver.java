/*
 * Shows each received push message as an alert on the screen given to setActivity. Until a screen
 * is set, or when the intent is null, broadcasts are dropped. A missing "title" or "message" extra
 * is shown as an empty string.
 */
package jp.selrerex.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.selrerex.android.ui.util.NotificationService;

/**
 * プッシュ通知サービス({@link NotificationService#ACTION})からのメッセージを受け取り、
 * 表示中の画面にアラートとして表示するレシーバー
 */
public class GCMReceiver extends BroadcastReceiver {

	/** 表示先の画面 */
	private BaseActivity mActivity = null;

	/**
	 * Passing null stops alerts until another screen is set.
	 */
	public void setActivity(BaseActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (mActivity == null || intent == null) {
			return;
		}
		String title = intent.getStringExtra("title");
		String message = intent.getStringExtra("message");
		mActivity.showAlert(title != null ? title : "", message != null ? message : "");
	}
}
