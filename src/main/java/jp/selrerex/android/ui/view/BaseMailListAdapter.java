/*
 * Binds mail items to MailListItemLayout rows, serving the count and the items from its own mList
 * rather than from the ArrayAdapter's store. getView inflates rows and, only at inflation,
 * attaches move, trash and read-toggle touch listeners according to the current modes. It then
 * delegates drawing to updateCell and tags each row with its message id. Touch callbacks, update
 * and putWithTag map rows back to data through that id, using getPositionByMessageId and
 * findViewWithTag. The ListView is captured from getView's parent for later use.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.async.DummyMailItem;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.view.mail.MailListItemLayout;
import jp.selrerex.android.ui.view.mail.TouchWithTagListener;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailAddress;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.util.StringUtils;

/**
 * 
 * メールリストアダプター
 * 
 *
 */
public class BaseMailListAdapter extends ArrayAdapter<MailItem> {

	/**
	 * When set, updateCell shows a check box on every non-dummy row.
	 */
	private boolean mEditList = false;
	private boolean mRead = false;
	/**
	 * Move and delete modes start on. They decide whether listeners are attached to newly inflated
	 * rows and whether the buttons show on each bind.
	 */
	private boolean mDeleteMode = true;
	private boolean mMoveMode = true;
	protected LayoutInflater mInflater;
	FolderType mFolderType;
	protected List<MailItem> mList;
	/**
	 * Position of the row highlighted as opened in detail, or -1 for none; it is reset whenever
	 * the list is replaced or cleared.
	 */
	private int mDetailTargetPos = -1;
	MailListButtonListener mListBtnListener = null;
	ReadButtonListener mReadBtnListener = null;
	protected FontScale mScaleLevel;
	/**
	 * Set from the parent on every getView call; it stays null until the first row is built.
	 */
	private ListView mListView;

	public BaseMailListAdapter(Context context, List<MailItem> list, FolderType folderType) {
		this(context, list, folderType, false);
	}

	public BaseMailListAdapter(Context context, List<MailItem> list, FolderType folderType, boolean isEditList) {
		super(context, LayoutIds.maillist_item, list);

		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mList = list;
		mFolderType = folderType;
		mEditList = isEditList;
	}

	/**
	 * Linear scan returning the first position whose id equals the argument, or -1 when there is
	 * no match or no list. For example, ids ["7", "5"] with "5" give 1.
	 */
	final int getPositionByMessageId(String messageId) {
		if (mList != null) {
			for (int i = 0; i < mList.size(); i++) {
				if (mList.get(i).getMessageId().equals(messageId)) {
					return i;
				}
			}
		}
		return -1;
	}

	private boolean getRead() {
		return mRead;
	}

	/**
	 * True only when every id is non-null and numeric; an empty list also yields true.
	 */
	private boolean isNumberId(List<MailItem> mailItems) {
		for(MailItem mailItem : mailItems) {
			if (mailItem.getMessageId() == null || !StringUtils.isNumeric(mailItem.getMessageId())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Sorts in place and returns the same list; if any id isn't numeric, the incoming order is
	 * kept.
	 */
	private List<MailItem> sortDescendingByMessageId(List<MailItem> mailItems) {
		if (isNumberId(mailItems)) {
			Collections.sort(mailItems, new MessageIdComparator());
		}
		return mailItems;
	}
	/* (非 Javadoc)
	 * @see android.widget.ArrayAdapter#getCount()
	 */
	@Override
	public int getCount() {
		// Because count and items come from mList, a list nulled by removeAll shows no rows.
		if (mList == null) {
			return 0;
		}
		return mList.size();
	}

	/**
	 * 一括選択モード
	 * 
	 * @return
	 */
	boolean getEditList() {
		return mEditList;
	}

	/* (非 Javadoc)
	 * @see android.widget.ArrayAdapter#getItem(int)
	 */
	@Override
	public MailItem getItem(int position) {
		if (mList == null) {
			return null;
		}
		return mList.get(position);
	}

	/* (非 Javadoc)
	 * @see android.widget.ArrayAdapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Meeting requests use their own icon set for statuses 0, 2 and 3 and for the default case.
	 * Statuses 256 and 512 map to the same drawables for both kinds of mail.
	 */
	protected int getResouceId(MailItem item) {
		int status = item.getMailStatus();

		if (item.isMeetingRequest()) {
			// 会議の承諾系リクエスト
			switch (status) {
			case 256:
				return DrawableRes2.nil;

			case 512:
				return DrawableRes2.progress;

			case 0:
				return DrawableRes2.mail_mtg_close;

			case 2:
				return DrawableRes2.mail_mtg_close_attach;

			case 3:
				return DrawableRes2.mail_mtg_open_attach;

			default:
				return DrawableRes2.mail_mtg_open;
			}

		} else {
			// それ以外の通常のメール
			switch (status) {
			case 256:
				return DrawableRes2.nil;

			case 512:
				return DrawableRes2.progress;

			case 0:
				return DrawableRes2.mail_close;

			case 2:
				return DrawableRes2.mail_close_attach;

			case 3:
				return DrawableRes2.mail_open_attach;

			default:
				return DrawableRes2.mail_open;
			}
		}
	}

	/**
	 * 選択されたアイテムを返す。
	 * 
	 * @return
	 */
	public List<MailItem> getSelectedItem() {
		long start = PerfTimer.start();

		List<MailItem> list = new ArrayList<MailItem>();

		if (mList != null) {
			for (MailItem item : mList) {
				if (item.isSelected()) {
					list.add(item);
				}
			}
		}
		// Selected items are gathered in list order, then reordered by descending id when all ids
		// are numeric; for example, ids 3, 10, 7 come back as 10, 7, 3.
		list = sortDescendingByMessageId(list);

		PerfTimer.end(start);
		return list;
	}

	/* (非 Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	@NonNull
	public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
		MailListItemLayout view;
		// Casts the parent to ListView and keeps it for update and putWithTag.
		mListView = (ListView) parent;

		// 行のビューを生成
		if (convertView == null) {
			view = (MailListItemLayout) mInflater.inflate(LayoutIds.maillist_item, parent, false);
			// A final copy so the read-toggle listener can redraw this same layout.
			final MailListItemLayout mailLayout = view;

			// Listeners are attached only when a row is inflated, so later mode changes decide
			// listener presence only for rows inflated afterwards.
			if (mMoveMode) {
				//
				// 移動
				//
				view.setMoveListener(new TouchWithTagListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event, String tag) {
						// The position is looked up from the tag at touch time because this row is
						// reused for other positions; an id no longer in the list gives -1.
						// Returning false leaves the touch unconsumed.
						if (mListBtnListener != null && tag != null) {
							int position = getPositionByMessageId(tag);
							mListBtnListener.onMove(position);
						}
						return false;
					}
				});
			}

			if (mDeleteMode) {
				//
				//削除
				//
				view.setTrashListener(new TouchWithTagListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event, String tag) {
						if (mListBtnListener != null && tag != null) {
							int position = getPositionByMessageId(tag);
							mListBtnListener.onDelete(position);
						}
						return false;
					}
				});
			}

			if (getRead()) {
				view.setStatusListener(new TouchWithTagListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event, String tag) {
						// Only ACTION_DOWN toggles; every other action in the gesture is consumed
						// with no effect, so a tap flips the state once.
						if(event.getAction() != MotionEvent.ACTION_DOWN){
							return true;
						}

						if (mReadBtnListener != null && tag != null) {
							int position = getPositionByMessageId(tag);
							MailItem item = position < 0 ? null : getItem(position);
							// Placeholder rows, and rows whose mail the list no longer holds, never toggle read state.
							if(item == null || item instanceof DummyMailItem ){
								return true;
							}
							boolean isRead = false;
							if (item != null) {
								// Flips the read state on the item itself, then redraws only this
								// row's icon and weight, without notifying the whole list.
								item.setRead(!item.isRead());
								isRead = item.isRead();
							}

							mailLayout.setStatusImage(getResouceId(item));
							//下書きフォルダの場合、太字表示しない
							boolean weight = isRead || mFolderType == FolderType.DRAFT ? false : true;
							mailLayout.setBold(weight);

							// The listener receives the item after its state has already been
							// flipped.
							mReadBtnListener.onClick(item);
						}
						return true;
					}
				});
			}
		} else {
			//再利用時
			view = (MailListItemLayout) convertView;

		}

		// Scale and every field below are reapplied on each bind, to fresh and reused rows alike.
		ScalableViewUtil.setScalableViewSize(view, mScaleLevel);

		// メールアイテムを取得して画面に設定
		MailItem item = getItem(position);
		if (item == null) {
			return view;
		}
		updateCell(view, item);

		// サイズ
		view.setTextSize();

		// 文字色
		view.setFontColor(position == mDetailTargetPos ? true : false);

		//リフレッシュ処理の場合の識別キーになるtagの設定
		//IDがダミーで発番されているものに対してユニークなIDを付与する
		if(item instanceof DummyMailItem){
			// A dummy row gets an id built from its position, such as "dummy_4", so its tag stays
			// distinct for findViewWithTag; this overwrites the item's own id.
			item.setMessageId("dummy_" + position);
		}
		view.setTag(item.getMessageId());

		// The detail row's activated background takes precedence over parity; every other row
		// alternates between the even and odd drawables.
		ViewGroup group = (ViewGroup)view.findViewById(IdRes.list_display_view_container);
		group.setBackgroundResource((position == mDetailTargetPos)? DrawableRes2.crmlist_activated : 
				(position % 2 == 0) ? DrawableRes2.crmlist_even : DrawableRes2.crmlist_odd);

		return view;
	}

	public void put(int position, MailItem item) {
		long start = PerfTimer.start();

		if (mList != null) {
			// Replaces only an existing slot (with 5 items, positions 0 to 4); any other position,
			// or a null list, is ignored. No redraw is triggered.
			if (mList.size() - 1 >= position) {
				PerfTimer.debug("poition:%d MailItem:%s", position, item.toString());
				mList.set(position, item);
			}
		}

		PerfTimer.end(start);
	}

	public void putWithTag(int position, MailItem item) {
		//新しく取得したMailItemは既存のMailItemとはtagが異なるので新しく設定する
		MailItem old_item = mList.get(position);
		// The row is found by the old id before the item is replaced, because afterwards nothing
		// maps that old id back to the row.
		MailListItemLayout target = (MailListItemLayout)mListView.findViewWithTag(old_item.getMessageId());
		if(target != null){
			target.setTag(item.getMessageId());
		}
		put(position, item);
	}

	public void removeAll() {
		// Nulling the list makes getCount return 0; the detail position is cleared because it
		// referred to the old rows.
		mList = null;
		mDetailTargetPos = -1;
		notifyDataSetChanged();
	}

	public void resetItemSelected() {
		// Clears the selection on the items only, without a redraw.
		for(MailItem item : mList) {
			item.setSelected(false);
		}
	}

	protected void setBold(TextView textView) {
		// Fakes bold text with a one-pixel shadow drawn in the text's own color.
		textView.setShadowLayer(1, 1, 1, textView.getCurrentTextColor());
	}

	/**
	 * 選択された明細を設定する。
	 * <p>
	 * 表示されているならそのセルの色を仕分ける
	 * @param targetPos
	 */
	public void setChoiceDetailMail(int targetPos) {
		long start = PerfTimer.start();

		// A full redraw makes the previously highlighted row lose its background and the new one
		// gain it.
		mDetailTargetPos = targetPos;
		notifyDataSetChanged();

		PerfTimer.end(start);
	}

	public void setDeleteMode(boolean deleteMode) {
		mDeleteMode = deleteMode;
		notifyDataSetChanged();
	}

	/**
	 * 一括選択モードを設定
	 * 
	 * @param isCheck
	 */
	void setEditList(boolean isCheck) {
		// No redraw here; the check boxes change on the next bind.
		mEditList = isCheck;
	}

	public void setItemSelected(int position) {
		if (mList == null) {
			return;
		}

		// Out-of-range positions are ignored; a valid one flips the selection and redraws.
		if (position >= 0 && position < mList.size()) {
			MailItem item = mList.get(position);
			item.setSelected(!item.isSelected());
			notifyDataSetChanged();
		}
	}

	public void setMailList(List<MailItem> list) {
		mList = list;
		// The detail highlight is dropped because positions now refer to the new list.
		mDetailTargetPos = -1;
		notifyDataSetChanged();
	}

	public void setMailList(List<MailItem> list, FolderType folderType) {
		mList = list;
		mDetailTargetPos = -1;
		mFolderType = folderType;

		notifyDataSetChanged();
	}

	public void setMoveMode(boolean moveMode) {
		mMoveMode = moveMode;
	}

	public void setOnListButtonListener(MailListButtonListener listener) {
		mListBtnListener = listener;
	}

	public void setOnReadButtonListener(ReadButtonListener listener) {
		mReadBtnListener = listener;
	}
	public void setRead(boolean isRead) {
		// Affects only rows inflated afterwards, since the read-toggle listener is attached at
		// inflation.
		mRead = isRead;
	}

	public void setReadState() {
		long start = PerfTimer.start();

		notifyDataSetChanged();

		PerfTimer.end(start);
	}
	public void setScaleLevel(FontScale scaleLevel) {
		mScaleLevel = scaleLevel;
	}

	public void update() {
		// Redraws only the visible rows in place, finding each one by its id tag and skipping rows
		// with no matching tag. Nothing happens until getView has set the list view.
		if (mListView != null) {
			int firstPos = mListView.getFirstVisiblePosition();
			int lastPos = mListView.getLastVisiblePosition();
			for(int i = firstPos; i <= lastPos; i++) {
				MailItem item = (MailItem) mListView.getItemAtPosition(i);
				if(item != null) {
					MailListItemLayout layout = (MailListItemLayout)mListView.findViewWithTag(item.getMessageId());
					if(layout != null) {
						updateCell(layout, item);
					}
				}
			}
		}
	}
	
	protected void updateCell(MailListItemLayout view, MailItem item) {
		if (item == null) {
			return;
		}

		// Unread mail is shown bold, except in the draft folder.
		boolean weight = (!item.isRead() && mFolderType != FolderType.DRAFT) ? true : false;

		// 行にメールIDを設定しておく。タッチ時に行からメールを特定する為
		view.setMessageId(item.getMessageId());

		// メールのオープンステータス
		int status = item.getMailStatus();
		view.setStatusImage(getResouceId(item));
		// Status 512 both selects the progress icon and starts the row's animation.
		view.startAnimation(status == 512);

		// 件名
		String subject = item.getSubject();
		// An empty subject shows the no-subject string, read through the captured list view's
		// resources.
		view.setSubject(StringUtils.isEmpty(subject) ? mListView.getResources().getString(
				StringRes2.MailItem_NoSubject) : subject);

		// 到着日時
		String date = item.getSentDate();
		// The template has 11 characters, so a date string longer than that has every '-' turned
		// into '/'; shorter strings show unchanged.
		view.setSentDate("MM/DD hh:mm".length() < date.length() ? item.getSentDate().replace('-', '/') : date);

		// Fromメールアドレス名
		MailAddress from = null;

		// Sent and draft folders show the first recipient in place of the sender.
		if (mFolderType == FolderType.SENT || mFolderType == FolderType.DRAFT) {
			List<MailAddress> toAddresses = item.getToAddressList();
			from = (toAddresses != null) ? toAddresses.get(0) : from;

		} else {
			from = item.getFromAddress();
		}

		// Shows the display name, falls back to the address when the name is empty, and shows an
		// empty string when there is no address.
		String fromName = (from != null) ? (StringUtils.isEmpty(from.getName()) ? from.getAddress() : from.getName()) : "";
		view.setFrom(fromName);

		// 本文
		String body = item.getTextBody();
		boolean bodyVisibility = StringUtils.isEmpty(body) ? false : true;
		view.setBodyVisivility(bodyVisibility);
		if (bodyVisibility) {
			// The preview keeps at most 100 characters, then turns newlines into spaces; a
			// 250-character body shows its first 100.
			body = (body.length() > 100) ? body.substring(0, 100) : body;
			view.setBody(body.replaceAll("\n", " "));
		}

		//
		// 編集中なら表示/非表示設定
		//
		boolean checkFlag = (mEditList && !(item instanceof DummyMailItem)) ? true : false;
		view.setCheckVisivility(checkFlag);
		if (checkFlag) {
			view.setCheck(item.isSelected());
		}

		//
		// 一般設定
		//

		// 太字?
		view.setBold(weight);

		// 既読未読ボタン
		view.setReadunreadVisivility(false);

		// 削除ボタン
		view.setTrashVisivility(mDeleteMode);

		// 移動ボタン
		view.setMoveVisivility(mMoveMode);

		// デジタル署名アイコン
		view.setDegitalSigned(item.isDegitalSigned());

		// シークレットメールアイコン
		view.setSecretMail(item.isSecretMail());
	}

	/**
	 * Unlike setMailList, this sends no notifyDataSetChanged; only visible rows that match by tag
	 * are redrawn.
	 */
	public void updateMailList(List<MailItem> list) {
		mList = list;
		mDetailTargetPos = -1;
		update();
	}
}
