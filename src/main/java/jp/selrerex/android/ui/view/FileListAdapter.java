/*
 * Backs a file browser list: it turns FileItem rows into row views, keeps a multi-select set keyed
 * by file id, and sets up swipe action buttons. Callers give it items with setFileItems and toggle
 * selection with setItemSelected. setItemSelected also marks that position, so the next getView
 * for it plays a one-off check animation. In bulk mode, non-folder rows show a checkbox; otherwise
 * a row shows an arrow, a status icon or a checkbox, depending on convert support and attach
 * status. setFileItems keeps the selection set, so resetItemSelected is what drops it.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.data.file.FileBrowseUtil;
import jp.selrerex.android.res.AnimRes;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.ImageResourceHelper;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.common.data.filemanager.AttachStatus;
import jp.selrerex.common.data.filemanager.FileItem;

public class FileListAdapter extends BaseAdapter {
	private Context mContext;

	private List<FileItem> mList;
	private LayoutInflater mInflater;
	/**
	 * When true, getView recomputes each file's convert flag and chooses a not-supported icon, a
	 * checkbox or an attach status icon; when false, the status icon is left as the recycled row
	 * had it.
	 */
	private boolean mConv;
	/**
	 * Passed to the status icon lookup; when true, a viewable file with attach status NONE gets a
	 * status icon instead of a checkbox.
	 */
	private boolean mbSyncGetAttach;
	private SelrerexApplication mApplication;
	private SwipeListener mSwipeListener;
	ListButtonListener mListBtnListener = null;
	private FontScale mScaleLevel;
	/**
	 * Position whose row plays the selection animation on its next getView; -1 means none, and
	 * getView resets it to -1 after one use.
	 */
	private int mSelectedPos = -1;

	/**
	 * Selected items keyed by file id, so toggling the same file twice removes it, and a reloaded
	 * list with the same ids still shows those rows as checked.
	 */
	private HashMap<String, FileItem> mMultiSelectList = new HashMap<String, FileItem>();
	private boolean mBulkMode;

	public FileListAdapter(Context context, boolean bConv, boolean bSyncGetAttach, SwipeListener listener) {
		this.mContext = context;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = null;
		mConv = bConv;
		mbSyncGetAttach = bSyncGetAttach;
		mApplication = (SelrerexApplication) context.getApplicationContext();
		mSwipeListener = listener;
		mBulkMode = false;
	}

	/**
	 * Values come in HashMap order, not list order; the result is null both when no list is set
	 * and when nothing is selected, never an empty list.
	 */
	public List<FileItem> getSelectedItem() {
		if (mList == null) {
			return null;
		}

		List<FileItem> ret = null;

		Collection<FileItem> file_list = mMultiSelectList.values();
		for (FileItem file_item : file_list) {
			// 選択したFileItemを返す
			if (ret == null) {
				ret = new ArrayList<FileItem>();
			}
			ret.add(file_item);
		}
		return ret;
	}
	
	public boolean isFolder(int position) {
		if (mList == null) {
			return false;
		}
		// Out-of-range positions, including -1, answer false instead of throwing.
		if (position < 0 || mList.size() <= position) {
			return false;
		}
		return mList.get(position).isFolderType();
	}
	
	public boolean isConvert(int position) {
		if (mList == null) {
			return false;
		}

		if (position < 0 || mList.size() <= position) {
			return false;
		}
		return mList.get(position).isConvert();
	}

	public AttachStatus getAttachStatus(int position) {
		if (mList == null) {
			return AttachStatus.UNKNOWN;
		}
		
		// A missing list or a position outside 0..size-1 yields UNKNOWN.
		if (position < 0 || mList.size() <= position) {
			return AttachStatus.UNKNOWN;
		}
		return mList.get(position).getAttachStatus();
	}

	public boolean isEditAvailable(int position) {
		if (mList == null) {
			return false;
		}
		if (position < 0 || mList.size() <= position) {
			return false;
		}
		String ext = FileBrowseUtil.extractExtension(mList.get(position).getFilename());
		// True when FileBrowseUtil reports at least one edit method for the file's extension in
		// this application.
		return !FileBrowseUtil.getAvailableFileEditMethod(ext, mApplication).isEmpty();
	}

	public void setScaleLevel(FontScale scale) {
		mScaleLevel = scale;
	}

	public void setFileItems(List<FileItem> list) {
		// Only replaces the reference; it does not call notifyDataSetChanged, and the selection
		// map is kept.
		mList = list;
	}

	@Override
	public int getCount() {
		if (mList == null) {
			return 0;
		}
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		if (mList == null) {
			return null;
		}
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private int getCheckBoxResource(FileItem row) {
		// The checkbox follows membership of the file id in the selection map, not the row
		// position, so a recycled view still shows the right state.
		if (mMultiSelectList.containsKey(row.getFileId()) == true) {
			return DrawableRes2.btn_checkbox_on;
		} else {
			return DrawableRes2.btn_checkbox_off;
		}
	}

	private void doSelectedAnimation(final View row) {
		// Shows the check circle overlay, plays the bulk-select animation on it and hides it again
		// when the animation ends, so it flashes once.
		final ImageView check_cirlce = (ImageView)row.findViewById(IdRes.FileListRow_CheckCircle);
		check_cirlce.setVisibility(View.VISIBLE);
		final Animation anm = AnimationUtils.loadAnimation(mContext, AnimRes.mailbulk_select);
		check_cirlce.startAnimation(anm);

		anm.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				check_cirlce.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Rows are recycled, so every branch below sets the visibility of each icon itself;
		// otherwise state from another row would show through.
		ViewGroup row = (convertView == null) ? (ViewGroup) mInflater.inflate(LayoutIds.filelist_row, parent, false) : (ViewGroup) convertView;

		final FileItem item = mList.get(position);
		if (item != null) {
			ImageView cbox = (ImageView) row.findViewById(IdRes.FileListRow_CheckBox);
			ImageView status = (ImageView) row.findViewById(IdRes.FileListRow_Status);
			ImageView exttype = (ImageView) row.findViewById(IdRes.FileListRow_ExtType);
			ImageView arrow = (ImageView) row.findViewById(IdRes.FileListRow_Arrow);

			// Bulk mode, file row: a checkbox replaces both the status icon and the arrow.
			if (getBulkMode() == true && item.isFolderType() == false) {
				cbox.setVisibility(View.VISIBLE);
				// 複数選択チェックボックスはFileListRow_CheckBoxが制御。
				// 選択・非選択を意味するhashMapを見てどっちにするか決める
				cbox.setImageResource(getCheckBoxResource(item));
				// ステータスアイコンは強制 消す！
				status.setVisibility(View.GONE);
				// Anchors the type icon right of the checkbox; a later setRightOf on the same
				// params replaces this RIGHT_OF anchor.
				setRightOf(exttype, IdRes.FileListRow_CheckBox);
				arrow.setVisibility(View.GONE);
			} else {
				// Folders in any mode get only the arrow, so they can be opened but not selected.
				if (getBulkMode() == true || item.isFolderType() == true) {
					// ステータスアイコンは強制 消す！
					cbox.setVisibility(View.GONE);
					status.setVisibility(View.GONE);
					arrow.setVisibility(View.VISIBLE);
				} else {
					// 強制的にチェックボックスを消す！
					cbox.setVisibility(View.GONE);
					if (mConv) {
						// Recomputes browse support from the extension and the previous convert
						// flag, and writes the result back into the item, so isConvert(position)
						// later returns it.
						boolean iconv = FileBrowseUtil.isBrowseable(FileBrowseUtil.extractExtension(item.getFilename()), mApplication, item.isConvert());
						item.setConvert(iconv);

						// ビューワー表示可能なファイルでないとき
						if (!item.isConvert() && !isEditAvailable(position)) {
							// 非対応のステータスアイコンを出す
							status.setImageResource(DrawableRes2.attach_status_notsupport);
							cbox.setImageResource(getCheckBoxResource(item));
							status.setVisibility(View.VISIBLE);
							// Neither viewable nor editable: the not-supported icon sits left of
							// the type icon.
							setRightOf(exttype, IdRes.FileListRow_Status);
						} else {
							// ビューワー表示可能なファイルのとき
							if (item.getAttachStatus() == AttachStatus.NONE && mbSyncGetAttach == false) {
								// 添付ステータスアイコンにするか、チェックボックスを出すか
								// 以下チェックボックス出す場合
								cbox.setVisibility(View.VISIBLE);
								// ステータスアイコンは強制 消す！
								status.setVisibility(View.GONE);
								// Viewable or editable, attach status NONE and no synchronous
								// fetch: the checkbox takes the status slot.
								setRightOf(exttype, IdRes.FileListRow_CheckBox);
							} else {
								// ステータスアイコンにするほうは以下
								status.setVisibility(View.VISIBLE);
								// Any other attach status, or synchronous fetching, maps to a
								// status icon through the helper.
								status.setImageResource(ImageResourceHelper.getImageResourceFromAttachStatus(item.getAttachStatus(), mbSyncGetAttach));
								setRightOf(exttype, IdRes.FileListRow_Status);
							}
						}
					}
					arrow.setVisibility(View.GONE);
				}

			}

			if (item.isFolderType()) {
				exttype.setImageResource(DrawableRes2.filemanager_folder);
				// Folders get a 10 pixel right margin and files 0; both cases set it, because
				// recycled params keep the old margin.
				setRightMargin(exttype, 10);
			} else {
				exttype.setImageResource(ImageResourceHelper.getImageResourceIdFromFileExtension(item.getFilename(), mApplication));
				setRightMargin(exttype, 0);
			}

			TextView name = (TextView) row.findViewById(IdRes.FileListRow_Filename);
			name.setText(item.getFilename());

			TextView date = (TextView) row.findViewById(IdRes.FileListRow_Preference_Date);
			date.setText(item.getDateStr());

			TextView size = (TextView) row.findViewById(IdRes.FileListRow_Preference_Size);
			size.setText(item.getSizeStr());

			if (item.isFolderType()) {
				// Folders show no size.
				size.setVisibility(View.GONE);
			} else {
				size.setVisibility(View.VISIBLE);
			}
		}

		// This container gets the alternating background and is also passed to the copy and move
		// callbacks.
		final ViewGroup display_view_container = (ViewGroup)row.findViewById(IdRes.list_display_view_container);
		// Swipe buttons are configured only when a swipe listener exists and allows swiping;
		// otherwise they keep the state from the layout or the recycled row.
		if (mSwipeListener != null && mSwipeListener.canSwipe() == true) {

			final ViewGroup icon_container = (ViewGroup)row.findViewById(IdRes.list_display_icon_container);
			if (icon_container != null) {
				// Each child of the icon container is a button identified by its tag: trash, copy
				// or move.
				for (int index=0; index<icon_container.getChildCount(); index++) {
					final ViewGroup container = (ViewGroup)icon_container.getChildAt(index);

					if (container != null) {
						boolean b = true;
						if (container.getTag().equals("trash")) {
							b = mListBtnListener.canDelete();
							// The listener is set again on each bind, so a recycled row reports
							// its current position; it acts on ACTION_DOWN and returns false, so
							// the container's own touch handling still runs.
							container.setOnTouchListener(new View.OnTouchListener() {
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
									container.performClick();
									if (mListBtnListener != null) {
										mListBtnListener.onDelete(position);
									}
									return false;
								}
							});
						} else if (container.getTag().equals("copy")) {
							b = mListBtnListener.canCopy();
							container.setOnTouchListener(new View.OnTouchListener() {
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
									container.performClick();
									if (mListBtnListener != null) {
										// Copy and move also receive the row's display container,
										// while delete gets only the position.
										mListBtnListener.onCopy(display_view_container, position);
									}
									return false;
								}
							});
						} else if (container.getTag().equals("move")) {
							b = mListBtnListener.canMove();
							container.setOnTouchListener(new View.OnTouchListener() {
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
									container.performClick();
									if (mListBtnListener != null) {
										mListBtnListener.onMove(display_view_container, position);
									}
									return false;
								}
							});
						} else {
							// Children with any other tag are hidden.
							b = false;
						}
						
						// Each known button is shown only when the listener's matching can method
						// returns true.
						if (b) {
							container.setVisibility(View.VISIBLE);
						} else {
							container.setVisibility(View.GONE);
						}
					}
				}
			}
		}

		// Galaho以外は行ごとに背景を交互に変える
		if (! mApplication.isGalaho()) {
			// Even positions get the gray stateful background and odd ones the plain one: position
			// 0 is gray, position 1 is plain.
			if ((position % 2) == 0) {
				display_view_container.setBackgroundResource(DrawableRes2.filemanager_list_stateful_gray);
			} else {
				display_view_container.setBackgroundResource(DrawableRes2.filemanager_list_stateful);
			}
		}

		// サイズ変更
		ScalableViewUtil.setScalableViewSize(row, mScaleLevel);

		// One-shot: clearing the mark first means later rebinds of this position do not replay the
		// animation.
		if (mSelectedPos == position) {
			mSelectedPos = -1;
			doSelectedAnimation(row);
		}
		return row;
	}

	private void setRightMargin(View icon, int margin) {
		// Overwrites all four margins, leaving only the right one; the cast requires the icon's
		// parent layout to supply MarginLayoutParams.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) icon.getLayoutParams();
		params.setMargins(0, 0, margin, 0);
		icon.setLayoutParams(params);
	}

	private void setRightOf(View icon, int id) {
		// Changes the existing params in place and reapplies them so the layout is requested
		// again.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
		params.addRule(RelativeLayout.RIGHT_OF, id);
		icon.setLayoutParams(params);
	}

	/**
	 * 複数選択のOFF、ONを反転させる
	 * @param position
	 *            項目のインデックス
	 */
	public void setItemSelected(int position) {
		if (mList == null) {
			return;
		}
		if (position >= mList.size()) {
			return;
		}
		// Marks the position for the animation; nothing here redraws the list, so the animation
		// plays on the next getView for it.
		mSelectedPos = position;
		FileItem item = mList.get(position);
		String fileId = item.getFileId();
		// Toggles by file id: present means deselect, absent means select.
		if (mMultiSelectList.containsKey(fileId)) {
			mMultiSelectList.remove(fileId);
		} else {
			mMultiSelectList.put(fileId, item);
		}
	}

	public boolean isSelectedItem() {
		// With no list set this answers false even if the map still holds entries.
		if (mList == null) {
			return false;
		}

		return mMultiSelectList.size() > 0;
	}

	public void resetItemSelected() {
		// Clears only the selection; bulk mode and the animation mark are unchanged.
		mMultiSelectList.clear();
	}

	public void setBulkMode(boolean bMode) {
		mBulkMode = bMode;
	}

	public boolean getBulkMode() {
		return mBulkMode ;
	}

	public void setOnListButtonListener(ListButtonListener listener) {
		// getView reads this listener for button visibility and taps.
		mListBtnListener = listener;
	}
}
