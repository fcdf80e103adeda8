/*
 * Adapter that turns a list of call history items into reusable row views and tracks which rows
 * are picked in bulk mode. getView reuses or builds a CallHistoryCell and fills it through
 * setContent; in bulk mode it then hides the icon, info and add buttons and shows a checkbox whose
 * image comes from a selection map keyed by call history id. setItemSelected toggles an entry in
 * that map and records the position, so the next getView for that row plays a one-shot check
 * animation. Each bind attaches the info, delete and add actions current at that moment, so the
 * setters must run before rows are drawn for taps to reach them.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.data.file.CallHistoryItem;
import jp.selrerex.android.res.AnimRes;
import jp.selrerex.android.res.ColorIds;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;

public final class CallHistoryAdapter extends BaseAdapter {
	/**
	 * 表示セル
	 */
	public static final class CallHistoryCell extends LinearLayout {

		public static final int ResourceId = LayoutIds.call_history_rowdata;

		/**
		 * Null until setContent runs; the three visibility helpers dereference it, so they are
		 * only safe to call after it is set.
		 */
		private CallHistoryItem history = null;
		public final ImageView check;
		public final ImageView icon;
		private final TextView subject;
		private final TextView outline;
		/**
		 * The three button fields are package-private so the adapter can hide them and attach
		 * listeners.
		 */
		final ImageButton infomationButton;
		final Button deleteButton;
		final ImageButton addButton;

		public CallHistoryCell(final Context context) {
			this(context, null);
		}

		public CallHistoryCell(final Context context, final AttributeSet attrs) {
			super(context);
			LayoutInflater inflater = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			// Inflates into this cell, so the findViewById calls below search the row layout.
			inflater.inflate(ResourceId, this);
			this.check = (ImageView) findViewById(IdRes.call_history_checkbox);
			this.icon = (ImageView) findViewById(IdRes.call_history_icon);
			this.subject = (TextView) findViewById(IdRes.call_history_subject);
			this.outline = (TextView) findViewById(IdRes.call_history_outline);
			this.infomationButton = (ImageButton) findViewById(IdRes.call_history_info_button);
			this.deleteButton = (Button) findViewById(IdRes.call_history_delete_button);
			this.addButton = (ImageButton) findViewById(IdRes.call_history_add_button);
		}

		/*
		 * 電話帳へ追加ボタンの表示/非表示
		 */
		private boolean isAddPhoneVisible() {
			// 通話経歴アドレスサービス未選択、電話帳への新規登録ができるアドレスありの場合表示
			return history.getAddressService() == null && history.isCanNew()
					&& history.isCanAddAddressServices() && !history.getDeleteFlag();
		}

		/*
		 * 情報ボタンの表示/非表示
		 */
		private boolean isInfoVisible() {
			// 通話経歴アドレスサービス選択済み、削除対象データでない場合表示
			return history.getAddressService() != null
					&& !history.getDeleteFlag();
		}

		/*
		 * アドレスサービスの有効/無効
		 */
		private boolean isValidAddressService() {
			// 通話経歴アドレスサービス選択済みの場合有効
			return this.history.getAddressService() != null;
		}

		public CallHistoryItem getHistory() {
			return history;
		}

		/**
		 * Sets every field each time, so a recycled cell keeps nothing from its earlier item.
		 */
		public void setContent(CallHistoryItem history) {
			this.history = history;
			setBackgroundResource(ColorIds.callhistory_list_bgColor);
			this.icon.setImageResource(this.history.getIconResource());
			this.subject.setText(this.history.getDisplaySubject());
			this.outline.setText(this.history.getDisplayDate());
			int visibility = isInfoVisible() ? View.VISIBLE : View.GONE;
			this.infomationButton.setVisibility(visibility);
			visibility = isAddPhoneVisible() ? View.VISIBLE : View.GONE;
			this.addButton.setVisibility(visibility);
			// The delete button follows the delete flag alone, while the info and add buttons both
			// hide when the flag is set.
			visibility = this.history.getDeleteFlag() ? View.VISIBLE : View.GONE;
			this.deleteButton.setVisibility(visibility);
		}
	}

	/**
	 * 選択されたセルにアニメーションの実行
	 */
	public void doSelectedAnimation(final View aView) {
		// The view must contain call_history_checkcircle; the circle is shown for the scale-up
		// animation and hidden again when it ends.
		final ImageView checkCircle = (ImageView) aView
				.findViewById(IdRes.call_history_checkcircle);

		checkCircle.setVisibility(View.VISIBLE);

		Animation scaleUp = AnimationUtils.loadAnimation(this.context,
				AnimRes.mailbulk_select);
		checkCircle.startAnimation(scaleUp);
		scaleUp.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				checkCircle.setVisibility(View.GONE);
			}
		});
	}

	private HistoryAction infoInvoker = null;
	private HistoryAction deleteInvoker = null;
	private HistoryAction addInvoker = null;
	/**
	 * Read at bind time only; changing it does not redraw rows by itself.
	 */
	protected boolean mBulkMode = false;

	private final Context context;
	private final List<CallHistoryItem> sources;
	/**
	 * Keyed by getCallhistoryId, so two items with the same id share one selection entry.
	 */
	private HashMap<String, CallHistoryItem> mMultiSelectList = new HashMap<String, CallHistoryItem>();
	/**
	 * -1 means no row is waiting for the selection animation.
	 */
	private int mSelectedPos = -1;

	public CallHistoryAdapter(Context context, List<CallHistoryItem> sources) {
		this.context = context;
		this.sources = sources;
	}

	private int getCheckBoxResource(CallHistoryItem line) {
		int result;
		if (mMultiSelectList.containsKey(line.getCallhistoryId())) {
			result = DrawableRes2.btn_checkbox_on;
		} else {
			result = DrawableRes2.btn_checkbox_off;
		}
		return result;
	}

	public boolean getBulkMode() {
		return this.mBulkMode;
	}

	@Override
	public int getCount() {
		long start = PerfTimer.start();
		try {
			return sources != null ? sources.size() : 0;
		} finally {
			PerfTimer.end(start);
		}
	}

	@Override
	public Object getItem(int position) {
		// A position outside the list throws from List.get rather than returning null.
		return sources != null ? sources.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are list positions, so they change when items move.
		return position;
	}

	/**
	 * Returns the live map; changes made by callers affect the checkbox state shown.
	 */
	public HashMap<String, CallHistoryItem> getSelectedItem() {
		return mMultiSelectList;
	}

	public List<CallHistoryItem> getSources() {
		return sources;
	}

	@Override
	public View getView(int aPosition, View aConvertView, ViewGroup aParent) {
		CallHistoryCell cell;
		CallHistoryItem callHistoryItem = (CallHistoryItem) getItem(aPosition);

		// instanceof is false for null, so any other view type is replaced by a new cell.
		if (aConvertView != null && aConvertView instanceof CallHistoryCell)
			cell = (CallHistoryCell) aConvertView;
		else
			cell = new CallHistoryCell(this.context);

		if (cell != null && callHistoryItem != null) {
			if (getBulkMode()) {
				// Bulk mode clears the delete flag on the source item itself, so a row in delete
				// state loses it once bulk mode is entered.
				callHistoryItem.setDeleteFlag(false);
				// setContent runs before the overrides below, since it would otherwise show the
				// info and add buttons again.
				cell.setContent(callHistoryItem);
				cell.check.setVisibility(View.VISIBLE);
				cell.check.setImageResource(getCheckBoxResource(callHistoryItem));
				cell.icon.setVisibility(View.GONE);
				cell.infomationButton.setVisibility(View.GONE);
				cell.addButton.setVisibility(View.GONE);
			} else {
				cell.check.setVisibility(View.GONE);
				cell.icon.setVisibility(View.VISIBLE);
				cell.setContent(callHistoryItem);
			}
			// New listeners are created on every bind, capturing this row's item and the current
			// action objects.
			cell.deleteButton.setOnClickListener(new HistoryClickListener(this,
					callHistoryItem, this.deleteInvoker));
			cell.infomationButton.setOnClickListener(new HistoryClickListener(
					this, callHistoryItem, this.infoInvoker));
			cell.addButton.setOnClickListener(new HistoryClickListener(this,
					callHistoryItem, this.addInvoker));

			if (mSelectedPos == aPosition) {
				// セルアニメーション実行
				mSelectedPos = -1;
				doSelectedAnimation(cell);
			}
		}
		return cell;
	}

	public void resetItemSelected() {
		// Clears only the picked items; a pending animation position is kept.
		this.mMultiSelectList.clear();
	}

	public void setAddInvoker(HistoryAction addInvoker) {
		this.addInvoker = addInvoker;
	}

	public void setBulkMode(boolean bulkMode) {
		this.mBulkMode = bulkMode;
	}

	public void setDeleteInvoker(HistoryAction deleteInvoker) {
		this.deleteInvoker = deleteInvoker;
	}

	public void setInfoInvoker(HistoryAction infoInvoker) {
		this.infoInvoker = infoInvoker;
	}

	/**
	 * 指定されたアイテムを選択。未選択の場合は選択済みとする。 選択済みの場合未選択とする。
	 * 
	 * @param position
	 */
	public void setItemSelected(int position) {
		if (sources == null) {
			return;
		}

		// Positions at or beyond the size are ignored; a negative position throws from get.
		if (position < sources.size()) {
			mSelectedPos = position;

			CallHistoryItem callhistoryitem = sources.get(position);
			String checkKey = callhistoryitem.getCallhistoryId();
			// Toggles: a first call on id "A" adds it, and a second call removes it.
			if (this.mMultiSelectList.containsKey(checkKey)) {
				this.mMultiSelectList.remove(checkKey);
			} else {
				this.mMultiSelectList.put(checkKey, callhistoryitem);
			}
		}
	}
}
