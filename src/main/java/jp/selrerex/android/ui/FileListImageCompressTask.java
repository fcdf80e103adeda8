/*
 * Decodes the chosen image on a background thread, re-encodes JPEG files at two quality levels and
 * lets the user pick which version FileListActivity uploads. doInBackground returns labelled
 * copies, null when decoding fails, or an empty list for other types. onPostExecute offers the
 * copies and the original that fit the activity's upload size limit, and the chosen entry updates
 * the shared item before doFileUploadRequest runs.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.media.FileUploadHelper;
import jp.selrerex.android.data.media.FileUtil;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.common.data.filemanager.UploadFile;

/**
 * 選択した画像ファイルを圧縮して送信可能か見るための非同期タスク
 *
 */
class FileListImageCompressTask extends AsyncTask<Object, Integer, List<UploadFile>> {
	private Context context;
	UploadFile item;
	/**
	 * JPEG quality values: index 0 gives the small copy, index 1 the middle copy.
	 */
	private int[] rate = {20,50};
	final FileListActivity activity;

	public FileListImageCompressTask(FileListActivity activity,Context context,UploadFile item) {
		this.activity = activity;
		this.context = context;
		this.item = item;
	}

		
	@Override
	protected List<UploadFile> doInBackground(Object... params) {
		
		List<UploadFile> result = new ArrayList<UploadFile>();
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		Bitmap bitmap = FileUploadHelper.getBitmapData(context, item.getUri());
		// Undecodable input ends with null, so the sheet can offer only the original.
		if(bitmap == null){
			return null;
		}

		String faileType = item.getFileType().toLowerCase();
		if(faileType.equals("jpg") || faileType.equals("jpeg")){
			for (int i = 0; i < rate.length; i++) {
				UploadFile aItem = new UploadFile();
				// 前回の圧縮結果を破棄してから圧縮する
				stream.reset();
				// Pass 0 encodes at quality 20 and pass 1 at 50. toByteArray copies whatever the
				// stream holds, which is why the reset keeps each copy to one encoding.
				bitmap.compress(Bitmap.CompressFormat.JPEG, rate[i], stream);
				aItem.setSendData(stream.toByteArray());
				String filename = null;
				switch (i) {
				case 0:
					// The label is the small text plus a readable size with a B suffix, taken from
					// the encoded byte count.
					filename = activity.getString(StringRes2.MailEdit_CompressSmall)+ " "+FileUtil.humanReadableByteCount(aItem.getSendData().length)+"B";
					break;
				case 1:
					filename = activity.getString(StringRes2.MailEdit_CompressMiddle)+ " "+FileUtil.humanReadableByteCount(aItem.getSendData().length)+"B";
					break;
				default:
					break;
				}
				aItem.setFilename(filename);
				result.add(aItem);
			}
		}
		if(bitmap != null){
			bitmap.recycle();
		}
		try {
			stream.close();
		} catch (IOException e) {
			return null;
		}
		
		return result;
	}
	@Override
	protected void onCancelled() {
		activity.mAsyncTask = null;
	}
	@Override
	protected void onPostExecute(List<UploadFile> result) {
		activity.mAsyncTask = null;
		activity.dismissNetDialog();
		ActionSheetDialog dialog = activity.createActionSheet();
		List<ActionItem> list = new ArrayList <ActionItem> (3);
		
		if(result != null){
			for(final UploadFile item:result){
				// The loop stops at the first copy over the limit, so if the small copy fails, the
				// middle copy is not offered either.
				if(!activity.isValidUploadFileSize(item.getSendData().length)){
					break;
				}
				ActionItem actItem = new ActionItem(item.getFilename());
				actItem.setActinListener(new ActionListener(){
					@Override
					public void onActionFired() {
						// Copies the chosen bytes and their length into the item being uploaded,
						// replacing the size measured from the source.
						FileListImageCompressTask.this.item.setSendData(item.getSendData());
						FileListImageCompressTask.this.item.setSize(item.getSendData().length);
						activity.doFileUploadRequest(FileListImageCompressTask.this.item,false);
					}
				});
				list.add(actItem);
			}
		}
		// 元データを追加
		if(activity.isValidUploadFileSize(FileListImageCompressTask.this.item.getSize())){
			ActionItem item = new ActionItem(activity.getString(StringRes2.MailEdit_CompressOrg)+ " "+FileUtil.humanReadableByteCount(FileListImageCompressTask.this.item.getSize())+"B");
			item.setActinListener(new ActionListener(){
				@Override
				public void onActionFired() {
					FileListImageCompressTask.this.item.setSendData(null);
					activity.doFileUploadRequest(FileListImageCompressTask.this.item,false);
				}
			});
			list.add(item);
		}
		// If nothing fits the limit, neither a copy nor the original, the size alert is shown
		// instead of an empty sheet.
		if(list.size() > 0){
			dialog.setActionSheetItems(list);
			dialog.setLogoutButtonEnable(false);
			activity.showActionSheet(dialog);
		}else{
			activity.showUploadFileSizeAlert();
		}
	}
}
