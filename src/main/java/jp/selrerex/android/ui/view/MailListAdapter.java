/*
 * Specializes the shared mail list adapter for one folder. It picks each row's status icon from
 * the mail status code, shows or hides the status, meeting and attachment icons per row, and maps
 * bulk mode onto the base class's edit-list flag. A position chosen through setItemSelected is
 * remembered, so the next getView for that row plays the bulk animation once. All-select mode is
 * applied to existing mails by setSelectAllItem and to mails inserted later through putWithTag.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import jp.selrerex.android.res.DrawableRes;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.mail.MailListItemLayout;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailItem;

public class MailListAdapter extends BaseMailListAdapter {

	private boolean mAllSelectMode = false;
	/**
	 * -1 means no animation is pending; any other value is the row whose next bind should animate.
	 */
	private int mSelectedPos = -1;

	/**
	 * コンストラクタ
	 *
	 * @param context
	 *            コンテキスト
	 * @param list
	 *            表示するメールのリスト
	 * @param type
	 *            フォルダ種別
	 */
	public MailListAdapter(Context context, List<MailItem> list, FolderType type) {
		// Public callers always start with the edit-list flag set to false.
		this(context, list, type, false);
	}

	/**
	 * コンストラクタ
	 *
	 * @param context
	 *            コンテキスト
	 * @param list
	 *            表示するメールのリスト
	 * @param type
	 *            フォルダ種別
	 * @param isList
	 *            編集リストとするか
	 */
	private MailListAdapter(Context context, List<MailItem> list, FolderType type, boolean isList) {
		super(context, list, type, isList);
	}

	/**
	 * Outside bulk mode the status icon is always shown.
	 */
	private boolean getStatusVisible(int mailStatus) {
		// In bulk mode, the status icon is shown only for status 512 (in progress).
		return !getBulkMode() || (mailStatus == 512);
	}

	public boolean getBulkMode() {
		return getEditList();
	}

	@Override
	protected int getResouceId(MailItem mailItem) {
		// Codes 0 and 2 both map to mail_close, and any code not listed maps to mail_open.
		switch (mailItem.getMailStatus()) {
		case 512:
			return DrawableRes.progress;
		case 256:
			return DrawableRes.nil;
		case 0:
		case 2:
			return DrawableRes.mail_close;
		default:
			return DrawableRes.mail_open;
		}
	}

	@NonNull
    @Override
    public View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {
        View row = super.getView(position, view, parent);
        MailListItemLayout layout = (MailListItemLayout)row;
        MailItem mailItem = getItem(position);
        if (mailItem != null) {
            layout.setStatusVisivility(getStatusVisible(mailItem.getMailStatus()));
            layout.setCalendarVisivility(mailItem.isMeetingRequest());
            layout.setClipVisivility(mailItem.getAttach() > 0);
        }

        // Resetting to -1 before animating makes the animation one-shot, so a later rebind of the
        // same row does not replay it.
        if (mSelectedPos == position) {
            mSelectedPos = -1;
            layout.startBulkAnimation();
        }
        return layout;
    }

	/**
	 * 全選択モードに合わせて選択状態を設定し、メールリストの指定位置に要素を設定する。
	 *
	 * @param position
	 *            設定する位置
	 * @param item
	 *            設定される要素
	 */
	@Override
	public void putWithTag(int position, MailItem item) {
		// The incoming mail's selected flag is overwritten with the current all-select mode before
		// the base class stores it.
		item.setSelected(mAllSelectMode);
		super.putWithTag(position, item);
	}

	/**
	 * データを更新する
	 */
	public void reloadData() {
		long t = PerfTimer.start();
		notifyDataSetChanged();
		PerfTimer.end(t);
	}

	/**
	 * 全メールを選択状態して表示するための決定
	 * 
	 * @param isAllSelect
	 *            is all select mode
	 */
	public void setAllSelectMode(boolean isAllSelect) {
		// Changes no existing mail; only mails passed to putWithTag afterwards pick up the new
		// mode.
		mAllSelectMode = isAllSelect;
	}

	public void setBulkMode(boolean isBulkMode) {
		setEditList(isBulkMode);
	}

	/**
	 * 指定位置のメールを選択状態にする。
	 *
	 * @param position
	 *            選択対象を指す
	 *
	 */
	@Override
	public void setItemSelected(int position) {
		if (mList == null) {
			return;
		}

		// Out-of-range positions are ignored; with five mails, position 5 or -1 does nothing.
		if (0 <= position && position < mList.size()) {
			mSelectedPos = position;
			super.setItemSelected(position);
		}
	}

	/**
	 * 全メールを選択状態にするまたは選択状態を解除する。 アニメーションは行われない。
	 *
	 * @param bSelect
	 *            true選択する。false選択を解除する。
	 */
	public void setSelectAllItem(boolean bSelect) {
		if (mList == null) {
			return;
		}

		setAllSelectMode(bSelect);
		for (MailItem mail_vo : mList) {
			mail_vo.setSelected(bSelect);
		}

		notifyDataSetChanged();
	}

	@Override
	protected void updateCell(MailListItemLayout row, MailItem mail_vo) {
		super.updateCell(row, mail_vo);
		// Reapplies the bulk-mode status rule after the base class has updated the cell.
		row.setStatusVisivility(getStatusVisible(mail_vo.getMailStatus()));
	}

}
