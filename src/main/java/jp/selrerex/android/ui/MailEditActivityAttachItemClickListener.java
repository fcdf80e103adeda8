/*
 * Reacts to a tap on an attachment row: a row tagged "1" starts an image compression task for that
 * upload, and any other row is removed from the pending upload list and the list is redrawn.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.UploadAttach;
import jp.selrerex.android.res.StringRes2;

class MailEditActivityAttachItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	MailEditActivityAttachItemClickListener(MailEditActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		int delIndex = position;

		if (activity.isVisibleAttach()) {
			List<AttachItem> serverAttachList = activity.mMailItem
					.getAttachList();
			if (serverAttachList.size() > 0) {
				// When server attachments are shown they come first, so the row position is
				// shifted past them; e.g. 2 server items and position 3 give index 1 into
				// mAttachList.
				delIndex = position - serverAttachList.size();
			}
		}

		String _type = (String) view.getTag();
		if (_type.equals("1")) {

			activity.showNetDialog("",
					activity.getString(StringRes2.MailEdit_DialogMessage_Compress), true);
			UploadAttach aItem = activity.mAttachList.get(delIndex);

			// Only one task is held in mAsyncTask, so a running one is cancelled before it is
			// replaced.
			if (activity.mAsyncTask != null)
				activity.mAsyncTask.cancel(true);

			// The task gets the raw row position, not the shifted index.
			activity.mAsyncTask = new MailEditImageCompressTask(activity, context,
					aItem, position);
			activity.mAsyncTask.execute(aItem.getUri());
		} else {
			activity.mAttachList.remove(delIndex);
			activity.showAttachListView();
		}
	}

	final MailEditActivity activity;
	final Context context;
}
