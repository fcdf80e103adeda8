/*
 * Lists schedule items, one row each showing the period, subject and place, and lets at most one
 * row at a time show a delete button. setItemCanDelete toggles which row that is, and getView
 * shows the button only on that row. A click passes the row's ScheduleItem to the
 * DeleteButtonListener registered through setOnDeleteButtonListener.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.calendar.ScheduleItem;

public class ScheduleListAdapter extends BaseAdapter {
	
	private List<ScheduleItem> mList;
	private LayoutInflater mInflater;
    private FontScale mScaleLevel;
	/**
	 * Position whose delete button is visible, or -1 for none; only one row can hold it.
	 */
	int mDeleteTargetPos = -1;
	DeleteButtonListener mDeleteBtnListener = null;
	private boolean mEditable = true;
	
	public ScheduleListAdapter(Context context, List<ScheduleItem> list, boolean editable, FontScale scaleLevel) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = list;
		mEditable = editable;
		mScaleLevel = scaleLevel;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewGroup row = (convertView == null)
				? (ViewGroup) mInflater.inflate(LayoutIds.schedule_row, parent, false)
				: (ViewGroup) convertView;
				
		
		// スケジュール情報 設定
		final ScheduleItem schedule = mList.get(position);
		
		// 期間
		Calendar beginCal = schedule.getBegin();
		Calendar endCal = schedule.getEnd();
		
		// Calendar months count from zero, so one is added: a January date yields month 1. The
		// begin fields and then the end fields go to the format string as month, day, hour and
		// minute.
		String period = parent.getResources().getString(StringRes2.Schedule_PeriodLabel,
				beginCal.get(Calendar.MONTH) + 1,
				beginCal.get(Calendar.DAY_OF_MONTH),
				beginCal.get(Calendar.HOUR_OF_DAY),
				beginCal.get(Calendar.MINUTE),
				endCal.get(Calendar.MONTH) + 1,
				endCal.get(Calendar.DAY_OF_MONTH),
				endCal.get(Calendar.HOUR_OF_DAY),
				endCal.get(Calendar.MINUTE));
	
		TextView begin = (TextView) row.findViewById(IdRes.Schedule_Period);
		begin.setText(period);

		// 件名
		TextView subject = (TextView) row.findViewById(IdRes.Schedule_Subject);
		String sub = schedule.getSubject();
		subject.setText(sub);

		// 場所
		TextView place = (TextView) row.findViewById(IdRes.Schedule_Place);
		String pla = schedule.getPlace();
		place.setText(pla);
		
		// 削除ボタン
		Button del = (Button) row.findViewById(IdRes.ScheduleRow_DeleteBtn);
		// A new listener is set on every bind, so a recycled button refers to the item now shown
		// and not to the one bound before.
		del.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mDeleteBtnListener != null) {
						mDeleteBtnListener.onClick(schedule);
						// The reset hides the button only when the list is next redrawn, for
						// example through redraw or setItemCanDelete, because no refresh happens
						// here.
						mDeleteTargetPos = -1;
					}
				}});
		del.setVisibility( (mDeleteTargetPos == position) ? View.VISIBLE : View.GONE);
		
		// Even positions use the even drawable and odd positions the odd one.
		row.setBackgroundResource(position % 2 == 0 ? DrawableRes2.crmlist_even : DrawableRes2.crmlist_odd);
		ScalableViewUtil.setScalableViewSize(row, mScaleLevel);

		return row;
	}
	
	public void redraw(){
		notifyDataSetChanged();
	}
	
	/**
	 * Ignored when the adapter is read-only, the position is past the end, or the item is not
	 * visible. Choosing the same position again turns the button off: target 3 with position 3
	 * becomes -1, and any other position becomes the new target.
	 */
	public void setItemCanDelete(int position) {
		if (mList == null) { return; }
		if (!mEditable) { return; }
		if (position >= mList.size()) { return; }
		ScheduleItem item = mList.get(position);
		if (!item.isVisible()) { return; }
		
		mDeleteTargetPos = (mDeleteTargetPos == position) ? -1 : position;
		
		notifyDataSetChanged();
	}
	
	public void setOnDeleteButtonListener(DeleteButtonListener listener) {
		mDeleteBtnListener = listener;
	}
	
	public void setScheduleDataList(List<ScheduleItem> scheduleDataList) {
		mList = scheduleDataList;
		notifyDataSetChanged();
	}
}
