/*
 * Binds MailAddress2 entries to group rows showing name and department, with alternating
 * backgrounds and font-scale sizing. A list set through the constructor shows on first layout;
 * setGlobalAddressList also notifies the view so it refreshes at once.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.common.data.mail.MailAddress2;

public class GlobalAddressAdapter extends BaseAdapter {
	private List<MailAddress2> mList;
	private LayoutInflater mInflater;
	private FontScale mScaleLevel;

	public GlobalAddressAdapter(Context context, List<MailAddress2> list, FontScale scale) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = list;
		mScaleLevel = scale;
	}

	@Override
	public int getCount() {
		if(mList == null) {
			return 0;
		}
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		if(mList == null) {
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

		ViewGroup row = (convertView == null) ? (ViewGroup)mInflater.inflate(LayoutIds.cardgroup_row, parent, false) : (ViewGroup)convertView;
		MailAddress2 item = mList.get(position);

		TextView groupName = (TextView)row.findViewById(IdRes.CardGroupRow_GroupName);
		String tempStr = item.getName();
		// A null name or department becomes an empty string, so a recycled row never keeps text
		// from another entry.
		groupName.setText(tempStr == null ? "" : tempStr);

		TextView department = (TextView)row.findViewById(IdRes.CardGroupRow_Department);
		tempStr = item.getDepartment();
		department.setText(tempStr == null ? "" : tempStr);

		// Even positions use the even background and odd ones the odd background, set every time
		// because rows are recycled.
		if((position % 2) == 0) {
			row.setBackgroundResource(DrawableRes2.gaddress_even);
		}
		else {
			row.setBackgroundResource(DrawableRes2.gaddress_odd);
		}

		//------------------------------------------------------------------------------
		// ビューのサイズ変更
		ScalableViewUtil.setScalableViewSize(row, mScaleLevel);
		//------------------------------------------------------------------------------

		return row;
	}

	public void setGlobalAddressList(List<MailAddress2> list) {
		// フィールドの上書き
		mList = list;
		// Triggers a redraw; a null list shows as empty because getCount then returns 0.
		notifyDataSetChanged();
	}

}
