/*
 * Fills in an UploadFile's size, name and last-modified time on a background thread. For JPEG
 * files it then chains into FileListImageCompressTask; for other files it dismisses the progress
 * dialog and requests the upload directly. The item arrives as params[0], and that same object is
 * passed on.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;

import jp.selrerex.android.data.media.FileUploadHelper;
import jp.selrerex.common.data.filemanager.UploadFile;

/**
 * 選択したファイル（Uri）のファイル名、ファイルサイズを取得するための非同期タスク
 *
 */
class FileListLoadTask extends AsyncTask<Object, Integer, UploadFile> {
	private Context context;
	final FileListActivity activity;


	public FileListLoadTask(FileListActivity activity,Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	protected UploadFile doInBackground(Object... params) {
		int size = 0;
		UploadFile item = (UploadFile)params[0];
		try (InputStream in = activity.getContentResolver().openInputStream(item.getUri())) {
			// Size comes from available() on the opened stream. Any IOException leaves it at 0.
			size = in.available();
		} catch (IOException e) {
		}
		item.setSize(size);
		item.setFilename(FileUploadHelper.getFileName(context, item.getUri()));

		long modified = FileUploadHelper.getLastModified(context, item.getUri());
		// A last-modified value of 0 is replaced by the current time.
		item.setLastModified(modified == 0 ? System.currentTimeMillis() : modified);
		return item;
	}
	@Override
	protected void onCancelled() {
		activity.mAsyncTask = null;
	}

	@Override
	protected void onPostExecute(UploadFile item) {
		String faileType = item.getFileType();
		// Case-insensitive, like the compress task, so "JPG" is compressed too.
		if(faileType.equalsIgnoreCase("jpg") || faileType.equalsIgnoreCase("jpeg")){
			// 画像ファイルなら圧縮を試みる
			activity.mAsyncTask = new FileListImageCompressTask(activity,context, item);
			// The chained task takes this task's place in activity.mAsyncTask. The Uri argument
			// goes unused because that task reads the item's own Uri.
			activity.mAsyncTask.execute(item.getUri());
		}else{
			// それ以外ならそのまま追加を試みる
			activity.dismissNetDialog();
			activity.doFileUploadRequest(item,false);
		}
	}

}
