/*
 * Lists mail attachments, each row showing a file-type icon and name. When conversion is enabled,
 * a row also shows either a selection checkbox or a status icon. getView rewrites each item's
 * convert flag from its file extension, so isConvert and getImageResource report what the last
 * bind decided. Selection is kept on the AttachItem objects: setItemSelected toggles it and
 * getSelectedItem collects the selected items. Subclasses can change the row layout through
 * getLayoutResource and the list through setList.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.file.FileBrowseUtil;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ImageResourceHelper;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.AttachStatus;

/**
 * 添付ファイル一覧アイテムアダプタ
 */
public class AttachListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<AttachItem> mList;
	private SelrerexApplication mApplication;
	/**
	 * When false, rows show neither checkbox nor status icon, and convert flags are not
	 * recomputed.
	 */
	private boolean mConv;
	/**
	 * When true, no row offers a checkbox; every convertible row shows its status icon.
	 */
	private boolean mbSyncGetAttach;
	/**
	 * Not set by the constructor, so it starts null until setScaleLevel is called.
	 */
	private FontScale mScaleLevel;

	/**
	 * 初期化を行う。
	 * 
	 * @param context コンテキスト
	 * @param list 表示するリスト
	 * @param conv 変換できるか否か
	 * @param isSync 常にリアルタイム取得するか否か
	 */
	public AttachListAdapter(Context context, List<AttachItem> list, boolean conv, boolean isSync) {
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = list;
		mConv = conv;
		mbSyncGetAttach = isSync;
		// The application context must be a SelrerexApplication, or this cast throws.
		mApplication = (SelrerexApplication)context.getApplicationContext();
	}

	/**
	 * リストを取得する
	 * 
	 * @return リスト
	 */
	public List<AttachItem> getAttachItemList() {
		// Returns the adapter's own list reference, so changes made through it affect the rows.
		return mList;
	}

	/**
	 * 添付ファイルのステータスを取得する
	 * 
	 * @param position
	 * @return ステータス
	 */
	public AttachStatus getAttachStatus(int position) {
		// An out-of-range position gives UNKNOWN instead of throwing, e.g. with 2 items, position
		// 2 returns UNKNOWN.
		if (mList == null) {
			return AttachStatus.UNKNOWN;
		}

		if (0 <= position && mList.size() > position) {
			return mList.get(position).getAttachStatus();
		}
		else {
			return AttachStatus.UNKNOWN;
		}
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	/**
	 * Statusから、表示するリソースIDを取得する
	 * 
	 * @param item 取得アイテム
	 * @param isSync 常にリアルタイム取得するか否か
	 * @return リソースID
	 */
	protected int getImageResource(AttachItem item, boolean isSync) {
		// A non-convertible item always gets the not-supported icon whatever its status. Otherwise
		// the icon comes from the status and the sync flag.
		if (!item.isConvert()) {
			return DrawableRes2.attach_status_notsupport;
		}

		return ImageResourceHelper.getImageResourceFromAttachStatus(item.getAttachStatus(), isSync);
	}

	@Override
	public Object getItem(int position) {
		// Unlike getAttachStatus, this does not check bounds, so an out-of-range position throws.
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected int getLayoutResource() {
		return LayoutIds.attachlist_row;
	}

	/**
	 * 選択項目を返す
	 * 
	 * @return リスト
	 */
	public List<AttachItem> getSelectedItem() {
		// Returns null, not an empty list, both when there is no list and when nothing is
		// selected. Callers must check for null.
		if (mList == null) {
			return null;
		}

		List<AttachItem> selected = null;
		for (AttachItem item : mList) {
			if (item.isSelected()) {
				if (selected == null) {
					selected = new ArrayList<AttachItem>();
				}
				selected.add(item);
			}
		}
		return selected;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewGroup v = null;
		if (convertView == null) {
			v = (ViewGroup)mInflater.inflate(getLayoutResource(), parent, false);
		}
		else {
			v = (ViewGroup)convertView;
		}

		AttachItem item = mList.get(position);
		CheckBox checkBox = (CheckBox)v.findViewById(IdRes.AttachListRow_CheckBox);
		ImageView status = (ImageView)v.findViewById(IdRes.AttachListRow_Status);

		if (mConv) {
			// 拡張子の変換が可能かどうか？を判断設定する
			item.setConvert(FileBrowseUtil.isBrowseable(
				FileBrowseUtil.extractExtension(item.getFilename()), mApplication, item.isConvert()));

			if (!item.isConvert()) {
				// 添付リストが見れるダウンロードか？否か
				status.setImageResource(getImageResource(item, mbSyncGetAttach));
				status.setVisibility(View.VISIBLE);
				checkBox.setVisibility(View.GONE);
			}
			else {
				// 未ダウンロードの状態のみチェック可能
				if (item.getAttachStatus() != AttachStatus.NONE || mbSyncGetAttach) {
					checkBox.setVisibility(View.GONE);
					status.setVisibility(View.VISIBLE);
					status.setImageResource(getImageResource(item, mbSyncGetAttach));
				}
				else {
					checkBox.setVisibility(View.VISIBLE);
					// The checkbox is set from the item on every bind, so a reused row does not
					// keep an earlier item's check state.
					checkBox.setChecked(item.isSelected());
					status.setVisibility(View.GONE);
				}
			}
		}
		else {
			checkBox.setVisibility(View.GONE);
			status.setVisibility(View.GONE);
		}

		// Typeの設定
		String filename = item.getFilename();
		// The type icon and filename are set whether or not conversion is enabled.
		int imageId = ImageResourceHelper.getImageResourceIdFromFileExtension(filename, mApplication);

		ImageView imageType = (ImageView)v.findViewById(IdRes.AttachListRow_ExtType);
		imageType.setImageResource(imageId);

		// Filename
		TextView filenameView = (TextView)v.findViewById(IdRes.AttachListRow_Filename);
		filenameView.setText(item.getFilename());

		ScalableViewUtil.setScalableViewSize(v, mScaleLevel);

		v.setBackgroundResource((position % 2 == 0) ? DrawableRes2.crmlist_even : DrawableRes2.crmlist_odd);

		return v;
	}

	/**
	 * 取得が変換可能かどうか？
	 * 
	 * @param position
	 * @return true:取得可能、false:取得不可能
	 */
	public boolean isConvert(int position) {
		if (mList == null) {
			return false;
		}

		// The value reflects the flag written by the last getView for that item, or the item's
		// initial flag if it has not been bound yet.
		if (0 <= position && mList.size() > position) {
			return mList.get(position).isConvert();
		}
		else {
			return false;
		}
	}

	/**
	 * リストをセットする
	 * 
	 * @param list
	 */
	public void setAttachItemList(List<AttachItem> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	/**
	 * 選択状態を反転させる
	 * 
	 * @param position
	 */
	public void setItemSelected(int position) {
		if (mList == null) {
			return;
		}

		// Positions at or past the end are ignored.
		if (position < mList.size()) {
			AttachItem item = mList.get(position);
			// Toggles the selection, so calling this twice for the same row leaves it as it was.
			item.setSelected(!item.isSelected());
			notifyDataSetChanged();
		}
	}

	/**
	 * リストをセットする
	 * 
	 * @param list
	 */
	protected void setList(List<AttachItem> list) {
		// Unlike setAttachItemList this does not notify, so the caller must call
		// notifyDataSetChanged for the rows to update.
		mList = list;
	}

	public void setScaleLevel(FontScale scale) {
		// No redraw here; the new scale applies from the next getView.
		mScaleLevel = scale;
	}
}
