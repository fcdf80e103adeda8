package jp.selrerex.android.ui;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;

import jp.selrerex.android.data.media.FileUploadHelper;
import jp.selrerex.common.data.mail.UploadAttach;

/**
 * 選択したファイル（Uri）のファイル名、ファイルサイズを取得するための非同期タスク
 *
 */
class MailEditAttachLoadTask extends AsyncTask<Object, Integer, UploadAttach> {
	private Context context;
	final MailEditActivity activity ;


	public MailEditAttachLoadTask(MailEditActivity activity,Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	protected UploadAttach doInBackground(Object... params) {
		int size = 0;
		UploadAttach item = (UploadAttach)params[0];
		InputStream in = null;
		try {
			// The size is counted by reading the whole stream. On IOException no item is returned.
			in = activity.getContentResolver().openInputStream(item.getUri());
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				size += n;
			}
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		item.setSize(size);
		item.setFilename(FileUploadHelper.getFileName(context, item.getUri()));
		return item;
	}
	@Override
	protected void onCancelled() {
		activity.mAsyncTask = null;
	}

	@Override
	protected void onPostExecute(UploadAttach item) {
		if (item == null) {
			// 読み込めないファイルは追加しない
			activity.dismissNetDialog();
			return;
		}
		String faileType = item.getFileType();
		// Case-insensitive, like the compress task, so "JPG" is compressed too. Images go to
		// compression with row -1, so a choice appends them.
		if(faileType.equalsIgnoreCase("jpg") || faileType.equalsIgnoreCase("jpeg")){
			// 画像ファイルなら圧縮を試みる
			activity.mAsyncTask = new MailEditImageCompressTask(activity,context, item,-1);
			activity.mAsyncTask.execute(item.getUri());
		}else{
			// それ以外ならそのまま追加を試みる
			activity.dismissNetDialog();
			// Non-images are appended only within the size limit. Otherwise the alert shows and
			// nothing is added.
			if(activity.isValidAttachSize(item.getSize())){
				activity.mAttachList.add(item);
				activity.showAttachListView();
			}else{
				activity.showAttachSizeAlert();
			}
		}
	}
}
