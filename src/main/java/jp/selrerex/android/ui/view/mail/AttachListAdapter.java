/*
 * Shows mail attachments in a list, one row per AttachItem, with an icon or thumbnail, the
 * filename, the size and, for UploadAttach items, a delete button plus a compression button for
 * jpg/jpeg. getView binds each row and, for an upload image without a thumbnail, starts one
 * ThumbnailLoadTask per position, tracked in execList. The task later stores the thumbnail in the
 * item and redraws the row, which it finds through getViewByPosition and the listview field set in
 * getView. setData cancels all tracked tasks before it swaps the list.
 */
package jp.selrerex.android.ui.view.mail;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.data.media.FileUtil;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ImageResourceHelper;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.UploadAttach;
import android.widget.AdapterView;

public class AttachListAdapter extends BaseAdapter {

	private List<AttachItem> list = new ArrayList<AttachItem>();
	private LayoutInflater inflater;
	/**
	 * Pending thumbnail loads, keyed by the position as a decimal string such as "3". An entry
	 * blocks a second load for that position, and the entries are removed only by setData.
	 */
	HashMap<String, ThumbnailLoadTask> execList = new HashMap<String, ThumbnailLoadTask>();
	FontScale scaleLevel;
	Context context;
	/**
	 * Taken from the parent on every getView call; ThumbnailLoadTask reads it, so it stays null
	 * until the first row is bound.
	 */
	ListView listview;
	SelrerexApplication mApplication;

	public AttachListAdapter(Context context, FontScale level, SelrerexApplication app) {

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		scaleLevel = level;
		this.context = context;
		this.mApplication = app;

	}

	/**
	 * Returns the on-screen child when pos is visible; otherwise it builds a detached row through
	 * getView with no convertView. For example, with first visible position 4 and 3 children,
	 * positions 4 to 6 are visible and pos 5 maps to child index 1.
	 */
	final View getViewByPosition(int pos, ListView listView) {
		final int firstListItemPosition = listView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

		if (pos < firstListItemPosition || pos > lastListItemPosition) {
			return listView.getAdapter().getView(pos, null, listView);
		} else {
			final int childIndex = pos - firstListItemPosition;
			return listView.getChildAt(childIndex);
		}
	}

	/**
	 * Matches exact lowercase extensions without a dot, so "JPG" or ".jpg" returns false.
	 */
	private boolean isImageType(String fileType) {
		if (fileType == null) {
			return false;
		}
		if (fileType.equals("jpg") || fileType.equals("jpeg") || fileType.equals("gif")
				|| fileType.equals("png") || fileType.equals("tif") || fileType.equals("tiff")
				|| fileType.equals("bmp")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Prefers the byte length of an upload's send data and falls back to getSize(). The text is
	 * cleared first, so a reused row keeps no old size when both values are zero.
	 */
	private void setByte(ViewGroup itemView, AttachItem item) {
		TextView mByte = (TextView) itemView.findViewById(IdRes.MailEditAttach_ByteBtn);

		mByte.setText("");
		int imgSize = 0;
		if (item instanceof UploadAttach) {
			byte[] uploadData = ((UploadAttach) item).getSendData();
			if (uploadData != null && uploadData.length > 0) {
				imgSize = uploadData.length;
			}
		}

		if (imgSize == 0 && item.getSize() > 0) {
			imgSize = item.getSize();
		}
		if (imgSize > 0) {
			mByte.setText(FileUtil.humanReadableByteCount(imgSize) + "B");
		}
	}

	/**
	 * The icon is looked up from the upload's file type with a dot in front. If that yields -1, or
	 * the item is not an upload, the filename is used instead. A stored thumbnail overrides either
	 * icon.
	 */
	private void setImage(ViewGroup itemView, int pos, AttachItem item, SelrerexApplication mApp) {
		Bitmap thumbNail = null;
		String imageType = null;
		ImageView mImage = (ImageView) itemView.findViewById(IdRes.MailEditAttach_TypeBtn);
		int imageResourceId = -1;
		if (item instanceof UploadAttach) {
			thumbNail = ((UploadAttach) item).getThumbNail();
			imageType = ((UploadAttach) item).getFileType();
			if (imageType != null) {
				imageResourceId = ImageResourceHelper.getImageResourceIdFromFileExtension("."
						+ imageType, mApp);
			}
		}

		if (thumbNail == null) {
			int id = imageResourceId;
			if (imageResourceId == -1) {
				id = ImageResourceHelper.getImageResourceIdFromFileExtension(item.getFilename(),
						mApp);
			}

			mImage.setImageResource(id);
		} else {
			mImage.setImageBitmap(thumbNail);
		}

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public AttachItem getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		listview = (ListView) parent;

		View itemView = null;
		// A convertView that carries a tag is never reused; a fresh row is inflated instead.
		if (convertView == null || convertView.getTag() != null) {
			itemView = inflater.inflate(LayoutIds.mailedit_attach, parent, false);
		} else {
			itemView = convertView;
		}

		final ViewGroup attachLay = (ViewGroup) itemView;
		final AttachItem item = getItem(position);
		String imageType = null;
		boolean isUpload = item instanceof UploadAttach;
		if (isUpload) {
			imageType = ((UploadAttach) item).getFileType();
		}

		setImage(attachLay, position, item, mApplication);

		TextView text = (TextView) attachLay.findViewById(IdRes.MailEditAttach_InputBtn);
		text.setText(item.getFilename());

		setByte(attachLay, item);
		// ファイル名の幅を変更
		ViewGroup txtContainer = (ViewGroup) attachLay
				.findViewById(IdRes.MailEditAttach_TxtContainer);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtContainer
				.getLayoutParams();

		final ImageButton del = (ImageButton) attachLay.findViewById(IdRes.MailEditAttach_DelBtn);
		final ImageButton compression = (ImageButton) attachLay
				.findViewById(IdRes.MailEditAttach_Compression);

		// On upload rows, passing 0 to addRule drops the right-edge alignment of the filename
		// container. The container is then placed left of the compression button for jpg/jpeg, or
		// left of the delete button otherwise.
		if (isUpload) {
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			del.setVisibility(View.VISIBLE);
			if ("jpg".equals(imageType) || "jpeg".equals(imageType)) {
				params.addRule(RelativeLayout.LEFT_OF, IdRes.MailEditAttach_Compression);
				compression.setVisibility(View.VISIBLE);
			} else {
				params.addRule(RelativeLayout.LEFT_OF, IdRes.MailEditAttach_DelBtn);
				compression.setVisibility(View.GONE);
			}

			/* サムネイルを取得する */
			Bitmap thumbNail = ((UploadAttach) item).getThumbNail();
			Uri uri = ((UploadAttach) item).getUri();
			// A load starts only for an image extension with a Uri and no thumbnail. It runs at
			// most once per position while its map entry exists, and the row shows the type icon
			// until the load finishes.
			if (thumbNail == null && uri != null && isImageType(imageType)) {
				// 非同期機能あり
				ThumbnailLoadTask o = execList.get("" + position);
				if (o == null) {
					ThumbnailLoadTask task = new ThumbnailLoadTask(this, position, (UploadAttach) item);
					task.execute(uri);
					execList.put("" + position, task);
				}
			}
		} else {

			// Non-upload rows stretch the filename container to the right edge and hide both
			// buttons.
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
			del.setVisibility(View.GONE);
			compression.setVisibility(View.GONE);
		}

		txtContainer.setLayoutParams(params);

		// The listeners are rebuilt on each bind so that they carry the row's current position.
		del.setOnClickListener(new DeleteClickListener(this, position, listview, parent));
		compression.setOnClickListener(new CompressionClickListener(this, listview, position, parent));

		ScalableViewUtil.setScalableViewSize(attachLay, scaleLevel);

		return itemView;
	}

	/**
	 * Loads are cancelled before the swap because their positions point into the old list. newList
	 * is kept by reference.
	 */
	public void setData(List<AttachItem> newList) {
		for (ThumbnailLoadTask load : execList.values()) {
			load.cancel(true);
		}
		execList.clear();

		this.list = newList;
		notifyDataSetChanged();
	}

	static class DeleteClickListener implements View.OnClickListener {
		final AttachListAdapter adapter;
		final int position;
		final ListView list;
		final ViewGroup parent;

		DeleteClickListener(AttachListAdapter adapter, int position, ListView list, ViewGroup parent) {
			this.adapter = adapter;
			this.position = position;
			this.list = list;
			this.parent = parent;
		}

		@Override
		public void onClick(View v) {
			// Cancels any pending thumbnail load for this row before the host handles the delete.
			// The ListView must have an item click listener set, otherwise this throws a
			// NullPointerException.
			ThumbnailLoadTask task = (ThumbnailLoadTask) this.adapter.execList.get(this.position + "");
			if (task != null) {
				task.cancel(true);
			}
			// The click is passed on as an item click with the button as the view, so the host can
			// tell delete from compression by that view.
			this.list.getOnItemClickListener().onItemClick((AdapterView<?>) this.parent, v, this.position, this.adapter.getItemId(this.position));
		}
	}

	static class CompressionClickListener implements View.OnClickListener {
		final AttachListAdapter adapter;
		final ListView list;
		final int position;
		final ViewGroup parent;

		CompressionClickListener(AttachListAdapter adapter, ListView list, int position, ViewGroup parent) {
			this.adapter = adapter;
			this.list = list;
			this.position = position;
			this.parent = parent;
		}

		@Override
		public void onClick(View v) {
			// Forwards to the same item click listener as delete, but without cancelling a load.
			this.list.getOnItemClickListener().onItemClick((AdapterView<?>) this.parent, v, this.position, this.adapter.getItemId(this.position));
		}
	}
}
