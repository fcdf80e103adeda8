/*
 * Lists Appointment rows with a formatted start-to-end period, a subject and a delete button. At
 * most one row shows its delete button: setItemCanDelete records that position and redraws, and
 * getView shows the button only on the matching row. Tapping the button passes that row's
 * appointment to the registered AppointmentDeleteListener and clears the mark. When built with
 * editable false, setItemCanDelete marks nothing.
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
import jp.selrerex.common.data.form.Appointment;

/**
 * 予定一覧アイテムアダプタ
 */
public class AppointmentListAdapter extends BaseAdapter {

	/**
	 * -1 means no row shows its delete button. Any other value is the one position whose button is
	 * visible.
	 */
	int mDeleteTargetPos = -1;
	AppointmentDeleteListener mDeleteBtnListener = null;
	private LayoutInflater mInflater;
	private List<Appointment> mList;
	private FontScale mScaleLevel;
	private boolean mEditable = true;

	/**
	 * 初期化を行う。
	 * 
	 * @param context コンテキスト
	 * @param list 表示するリスト
	 */
	public AppointmentListAdapter(Context context, List<Appointment> list, boolean editable, FontScale scale) {
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = list;
		mEditable = editable;
		mScaleLevel = scale;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewGroup v = null;
		if (convertView == null) {
			v = (ViewGroup)mInflater.inflate(LayoutIds.appointment_row, parent, false);
		}
		else {
			v = (ViewGroup)convertView;
		}

		// Final so the click listener below captures the appointment bound to this row.
		final Appointment itm = mList.get(position);

		// 表示内容設定
		Calendar start = itm.getStartDate();
		Calendar end = itm.getEndDate();
		// Calendar.MONTH is zero-based, hence the +1: a start in March gives MONTH 2, shown as 3.
		// The format arguments are month, day, hour and minute of the start, then the same four
		// for the end.
		String strPeriod =
			parent.getResources().getString(StringRes2.Appointment_PeriodLabel,
				start.get(Calendar.MONTH) + 1,
				start.get(Calendar.DAY_OF_MONTH),
				start.get(Calendar.HOUR_OF_DAY),
				start.get(Calendar.MINUTE),
				end.get(Calendar.MONTH) + 1,
				end.get(Calendar.DAY_OF_MONTH),
				end.get(Calendar.HOUR_OF_DAY),
				end.get(Calendar.MINUTE)
			);

		TextView dateView = (TextView)v.findViewById(IdRes.Appointment_Period);
		dateView.setText(strPeriod);
		TextView subjectView = (TextView)v.findViewById(IdRes.Appointment_Subject);
		subjectView.setText(itm.getDisplayText());

		// 削除ボタンの設定
		Button btn = (Button)v.findViewById(IdRes.AppointmentRow_DeleteBtn);
		// A new listener is set on every bind, because a recycled row may now show another
		// appointment. The tap must delete the one currently displayed.
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (mDeleteBtnListener != null) {
					mDeleteBtnListener.onClick(itm);
					// Clears the mark without notifying. Rows pick up the cleared mark on the next
					// notifyDataSetChanged, such as through redraw.
					mDeleteTargetPos = -1;
				}
			}

		});

		btn.setVisibility((mDeleteTargetPos == position) ? View.VISIBLE : View.GONE);

		ScalableViewUtil.setScalableViewSize(v, mScaleLevel);

		v.setBackgroundResource((position % 2 == 0) ? DrawableRes2.crmlist_even : DrawableRes2.crmlist_odd);

		return v;
	}

	/**
	 * Rebinds all visible rows so they reflect the current mDeleteTargetPos.
	 */
	public void redraw() {
		notifyDataSetChanged();
	}

	public void setAppointmentList(List<Appointment> list) {
		mList = list;
		notifyDataSetChanged();
	}

	/**
	 * With 3 items, pos 3 is ignored and pos 1 marks row 1. Only the upper bound is checked, so a
	 * negative pos such as -1 is stored and hides every button.
	 */
	public void setItemCanDelete(int pos) {
		if (mList == null) {
			return;
		}

		if (mEditable == false) {
			return;
		}

		if (pos < mList.size()) {
			mDeleteTargetPos = pos;
			notifyDataSetChanged();
		}
	}

	public void setOnDeleteButtonListener(AppointmentDeleteListener listener) {
		mDeleteBtnListener = listener;
	}
}
