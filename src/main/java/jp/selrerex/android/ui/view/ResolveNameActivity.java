/*
 * Shows the result of an incoming-call name lookup as a full-width strip that turns the screen on
 * and appears over the lock screen. start() passes the number and a display flag, and onCreate
 * reads them, binds the views and runs ResolveNameTask with a completion Runnable. When the
 * display flag is set, the views show a placeholder and a 10-second close timer starts. On
 * completion, updateView shows the resolveName field, or closes the screen if it is empty. On API
 * 21 and later, closeScreen also removes the task.
 */
package jp.selrerex.android.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.common.util.StringUtils;

public class ResolveNameActivity extends Activity {

	private static final String BUNDLE_DISPLAY_TOAST = "bundle_display_toast";

	private static final String BUNDLE_NUMBER = "bundle_number";

	final static String TAG = "ResolveNameActivity";

	/**
	 * 画面ロック解除・スリープからの復帰
	 */
	@Override
	public void onAttachedToWindow() {
		final Window window = getWindow();
		// FLAG_TURN_SCREEN_ON:
		// 画面のロック解除・スリープからの復帰
		// FLAG_KEEP_SCREEN_ON :画面を消灯させない
		// FLAG_SHOW_WHEN_LOCKED : ロック中に画面を表示
		// FLAG_DISMISS_KEYGUARD : キーガードを解除
		// FLAG_FULLSCREEN : 全画面表示
		final int flags = WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_FULLSCREEN;
		window.addFlags(flags);

		super.onAttachedToWindow();
	}

	@Override
	protected void onCreate(Bundle darkwebBundle) {
		super.onCreate(darkwebBundle);
		// フォーカス・タッチイベントを受け取らない
		final int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		// With these three flags the window takes no focus or touches, so input goes to whatever
		// is behind it.
		getWindow().addFlags(flags);

		setContentView(LayoutIds.activity_resolve_name);
		getWindow().setLayout(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		phoneNumber = getIntent().getStringExtra(BUNDLE_NUMBER);
		final boolean displayToast = getIntent().getBooleanExtra(
				BUNDLE_DISPLAY_TOAST, false);

		titleView = (TextView) findViewById(IdRes.title);
		iconView = (ImageView) findViewById(IdRes.icon);
		numberView = (TextView) findViewById(IdRes.phoneNumber);
		nameView = (TextView) findViewById(IdRes.displayName);

		execute(displayToast);
	}

	/**
	 * 着信名前検索を実行し 検索結果をもとに着信名前表示通知を表示する。 foreground時とbackground時で処理を変える。
	 */
	private void execute(Boolean displayToast) {

		// Without the display flag no views are filled and no timer starts; the lookup still runs,
		// but its completion does nothing.
		if (displayToast) {
			initView();
		}

		resolveName(new Runnable() {
			@Override
			public void run() {

				if (displayToast) {
					updateView();
				}
			}
		});
	}

	/**
	 * 着信名前表示Activityの画面構成を初期化します。
	 */
	private void initView() {
		// 着信名前表示情報のセット
		titleView.setText(getString(StringRes2.UCCall_Title));
		iconView.setImageResource(DrawableRes2.icon_notification);

		numberView.setText(phoneNumber);
		nameView.setText(getString(StringRes2.UCCall_resolveName));

		startCloseTimer();
	}

	private void resolveName(Runnable onfinish) {
		// 着信名前検索タスクを実行
		new ResolveNameTask(this, onfinish).execute();
	}

	public static void start(Context c, String number, boolean displayToast) {

		Intent intent = new Intent(c, ResolveNameActivity.class);
		// NEW_TASK allows the activity to be started from a non-Activity context such as a service
		// or receiver.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		intent.putExtra(BUNDLE_NUMBER, number);

		intent.putExtra(BUNDLE_DISPLAY_TOAST, displayToast);

		c.startActivity(intent);

		return;

	}

	/**
	 * 画面を閉じます。VER>=21の場合にはタスクも削除します。
	 */
	final void closeScreen() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			finishAndRemoveTask();
			return;
		}

		finish();
	}

	/**
	 * 指定秒数経過後の画面のクローズ
	 */
	private void startCloseTimer() {
		// タイムアウトで閉じる
		final Handler handler = new Handler();
		final Timer timer = new Timer();

		int CLOSE_TIME = 10; // 10秒

		// The TimerTask runs on the Timer's own thread, so closeScreen is posted to the Handler
		// created on the thread that called this method. The timer cancels itself after its single
		// run.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();

				handler.post(new Runnable() {
					@Override
					public void run() {
						closeScreen();
					}
				});

			}
		}, CLOSE_TIME * 1000);
	}

	/**
	 * 着信名前を画面に表示します。フォアグランド呼び出しの処理を構成します。
	 */
	final void updateView() {

		if (!StringUtils.isEmpty(resolveName)) {
			nameView.setText(resolveName);
			return;
		}

		// 着信名が取得できなかった場合は終了処理を行います。
		closeScreen();

	}

	private TextView titleView;
	private ImageView iconView;
	private TextView numberView;
	private TextView nameView;
	String phoneNumber;
	String resolveName;

}
