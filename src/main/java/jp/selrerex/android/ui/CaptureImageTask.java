/*
 * Processes a captured image off the UI thread while a spinner dialog is shown. doInBackground
 * resolves the Uri in its first parameter to a file path, decodes a bitmap bounded by the capture
 * scheme's size limits and stores it through setResizingBitmap. It returns a Runnable that opens
 * the preview screen, a Runnable that shows an error dialog, or null. onPostExecute dismisses the
 * dialog and runs that Runnable. The resolved source file is deleted on every outcome.
 */
package jp.selrerex.android.ui;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;

import jp.selrerex.android.R;
import jp.selrerex.android.ui.error.WrappedException;
import jp.selrerex.android.ui.util.BitmapUtil;
import jp.selrerex.android.ui.util.PerfTimer;

class CaptureImageTask extends AsyncTask<Object, Void, Runnable> {

	/** アクティビティ */
	final WebBrowserActivity activity;

	/**
	 * コンストラクタ.
	 * @param activity アクティビティ
	 */
	CaptureImageTask(WebBrowserActivity activity) {
		super();
		this.activity = activity;
	}

	/** プログレスダイアログ */
	private ProgressDialog progress = null;

	@Override
	protected Runnable doInBackground(Object... params) {
		String capturePath = null;
		long start = PerfTimer.start();
		// params[0] must be a Uri or null; a null Uri returns no action, so onPostExecute only
		// dismisses the dialog.
		Uri uri = (Uri) params[0];
		try {
			if (uri == null) {
				PerfTimer.debug("URI is null.");
				return null;
			}

			// 撮影対象の種類に関わらず同じ処理を行う
			switch (activity.captureSchme.getTarget()) {
			case Picture:
			case Video:
			case Audio:
				break;
			}
			// キャプチャしたイメージを取得
			capturePath = BitmapUtil.getPath(activity.getApplicationContext(), uri);
			PerfTimer.debug("Capture URI:%s", capturePath);
			// 画像の最大サイズを取得する
			final int maxSize = activity.captureSchme.getMaxSize();
			final int maxHeight = activity.captureSchme.getMaxHeight();
			final int maxWidth = activity.captureSchme.getMaxWidth();
			// ビットマップを生成する
			Bitmap image = BitmapUtil.sampledBitmapFromFile((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE), capturePath, maxSize, maxWidth, maxHeight, true);
			// 例外のチェック
			if (image == null) {
				// Thrown so the catch below turns the resource id into an error dialog instead of
				// silently returning null.
				throw new WrappedException(R.string.BitmapHelper_SampledBitmapFromFile_Out_Of_Resources_Faild_Message);
			}
			// 作成されたビットマップを一時ファイルに保存
			String path = String.format("%s/%d", activity.getCacheDir(), System.currentTimeMillis());
			activity.captureSchme.setResizingBitmap(path, image);
			//ビットマップは廃棄する
			image.recycle();

			//遷移タスク
			return new Runnable() {
				@Override
				public void run() {
					try {
						// プレビューアクティビティの起動
						Intent mIntent = CapturePreviewActivity.createIntent(activity, ViewMode.BROWSER_MODE, activity.captureSchme);
						// Request code 9 is what the activity receives back in its result callback
						// for this preview.
						activity.startActivityForResult(mIntent, 9);
					} catch (Throwable e) {
						PerfTimer.err(e);
					}
				}
			};
		} catch (WrappedException ex) {
			// A WrappedException becomes an error dialog action; any other failure below is only
			// logged and yields no action.
			PerfTimer.err(ex);
			//エラーダイアログ
			return new ErrorDialogTask(this, ex);
		} catch (Throwable e) {
			PerfTimer.err(e);
			return null;
		} finally {
			//一時ファイルを削除
			if (capturePath != null) {
				// The original capture file is removed even on success, since the decoded bitmap
				// was already handed to setResizingBitmap.
				File file = new File(capturePath);
				if (file.exists()) {
					file.delete();
				}
			}
			PerfTimer.end(start);
		}
	}

	@Override
	protected void onPostExecute(Runnable nextAction) {
		// The dialog from onPreExecute is dismissed whatever the outcome.
		progress.dismiss();
		if (nextAction != null) {
			activity.runOnUiThread(nextAction);
		}
	}

	@Override
	protected void onPreExecute() {
		// Created here and dismissed in onPostExecute, which relies on this method having run
		// first.
		progress = new ProgressDialog(activity);
		progress.setMessage(activity.getString(R.string.WebBrowserView_CameraActivityResult_Progress_Message));
		progress.setIndeterminate(false);
		progress.setCancelable(false);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.show();
	}

	/**
	 * エラーダイアログを表示する
	 */
	class ErrorDialogTask implements Runnable {

		final CaptureImageTask task;
		WrappedException ex = null;

		public ErrorDialogTask(CaptureImageTask task, WrappedException ex) {
			this.task = task;
			this.ex = ex;
		}

		@Override
		public void run() {
			try {
				long start = PerfTimer.start();
				AlertDialog.Builder builder = new AlertDialog.Builder(task.activity);
				builder.setTitle(task.activity.getString(R.string.BitmapHelper_SampledBitmapFromFile_Faild_Title));
				builder.setMessage(task.activity.getString(ex.getResId()));
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//何も実行しない
					}
				});
				builder.create().show();
				PerfTimer.end(start);
			} catch (Throwable e) {
				PerfTimer.err(e);
			}
		}
	}

}
