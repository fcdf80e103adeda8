package jp.selrerex.android.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

/**
 * アプリの入口となる画面. トップ画面を{@link BaseActivity#LAUNCH_FROM_ENTRY}付きで起動して終了します.
 * トップ画面はログインしていなければログイン画面を表示します.
 */
public class EntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SelrerexApplication app = (SelrerexApplication) getApplication();
		Intent intent = new Intent(this, app.dispatchActivity(ActivityScreen.TOP_ACTIVITY));
		intent.putExtra(BaseActivity.LAUNCH_FROM_ENTRY, true);
		// With CLEAR_TOP, if the top screen is already in the task, the screens above it are
		// closed and it receives this intent instead of a second copy being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		// Finishing right away keeps the entry screen out of the back stack.
		finish();
	}

	/**
	 * アプリの画面をすべて終了します(アプリ終了時).
	 */
	public static void finishOtherActivity() {
		// Closing goes through the application instance. When none is available, the method
		// returns without closing anything.
		Context context = SelrerexApplication.getInstance();
		if (context == null) {
			return;
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.AppTask> tasks = am.getAppTasks();
		// Each task of the app, including the caller's own, is finished and removed from the
		// recent-tasks list.
		for (ActivityManager.AppTask task : tasks) {
			task.finishAndRemoveTask();
		}
	}
}
