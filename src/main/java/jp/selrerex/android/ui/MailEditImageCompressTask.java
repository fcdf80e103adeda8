/*
 * Decodes an attachment image in the background and re-encodes JPEG files at quality 20 and 50. An
 * action sheet then lets the user keep a compressed copy or the original in MailEditActivity's
 * attachment list. postion is the attachment's row, or -1 for a new attachment, which a choice
 * then appends. For an existing row the shared item is changed in place. Closing the sheet in any
 * way re-enables the toolbar.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.DialogInterface;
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
import jp.selrerex.common.data.mail.UploadAttach;

/**
 * 選択した画像ファイルを圧縮して送信可能か見るための非同期タスク
 *
 */
class MailEditImageCompressTask extends AsyncTask<Object, Integer, List<UploadAttach>> {
	private Context context;
	UploadAttach item;
	private int[] rate = {20,50};
	final MailEditActivity activity ;
	/**
	 * Row of the attachment being recompressed; -1 means it is not yet in mAttachList.
	 */
	int postion;

	public MailEditImageCompressTask(MailEditActivity activity,Context context,UploadAttach item,int postion) {
		this.activity = activity;
		this.context = context;
		this.item = item;
		this.postion = postion;
	}

		
	@Override
	protected List<UploadAttach> doInBackground(Object... params) {
		
		List<UploadAttach> result = new ArrayList<UploadAttach>();
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		Bitmap bitmap = FileUploadHelper.getBitmapData(context, item.getUri());
		if(bitmap == null){
			return null;
		}

		String faileType = item.getFileType().toLowerCase();
		if(faileType.equals("jpg") || faileType.equals("jpeg")){
			for (int i = 0; i < rate.length; i++) {
				UploadAttach aItem = new UploadAttach();
				// 前回の圧縮結果を破棄してから圧縮する
				stream.reset();
				// toByteArray copies the stream's content, so the reset keeps pass 1 from holding
				// both encodings.
				bitmap.compress(Bitmap.CompressFormat.JPEG, rate[i], stream);
				aItem.setSendData(stream.toByteArray());
				String filename = null;
				// Index 0 (quality 20) gets the small label and index 1 (quality 50) the middle
				// label, each followed by the encoded size and a B suffix.
				switch (i) {
				case 0:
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
	protected void onPostExecute(List<UploadAttach> result) {
		activity.mAsyncTask = null;
		activity.dismissNetDialog();
		ActionSheetDialog dialog = activity.createActionSheet();
		List<ActionItem> list = new ArrayList <ActionItem> (3);
		
		if(result != null){
			for(final UploadAttach item:result){
				// The first copy over the limit ends the loop, so the middle copy is never offered
				// when the small one is too big.
				if(!activity.isValidAttachSizeWithoutRow( postion, item.getSendData().length)){
					break;
				}
				ActionItem actItem = new ActionItem(item.getFilename());
				actItem.setActinListener(new ActionListener(){
					@Override
					public void onActionFired() {
						// Only send data is replaced here; the item's size keeps the value
						// measured from the source.
						MailEditImageCompressTask.this.item.setSendData(item.getSendData());
						// A new attachment (-1) is appended when chosen. An existing row already
						// holds this item, so it only needs a redraw.
						if( postion == - 1){
							activity.mAttachList.add(MailEditImageCompressTask.this.item);
						}
						activity.showAttachListView();
					}
				});
				list.add(actItem);
			}
		}
		// 元データを追加
		if(activity.isValidAttachSizeWithoutRow(postion,MailEditImageCompressTask.this.item.getSize())){
			ActionItem item = new ActionItem(activity.getString(StringRes2.MailEdit_CompressOrg)+ " "+FileUtil.humanReadableByteCount(MailEditImageCompressTask.this.item.getSize())+"B");
			item.setActinListener(new ActionListener(){
				@Override
				public void onActionFired() {
					MailEditImageCompressTask.this.item.setSendData(null);
					if( postion == - 1){
						activity.mAttachList.add(MailEditImageCompressTask.this.item);
					}
					activity.showAttachListView();
				}
			});
			list.add(item);
		}
		if(list.size() > 0){
			dialog.setActionSheetItems(list);
			dialog.setLogoutButtonEnable(false);
			// Cancel and dismiss both re-enable the toolbar, so it comes back however the sheet
			// closes.
			dialog.setOnCancelActionListener(new ActionListener() {
				@Override
				public void onActionFired() {
					activity.enableToolbar();
				}
			});
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					activity.enableToolbar();
				}
			});
			dialog.show();
		}else{
			activity.showAttachSizeAlert();
		}
	}
}
