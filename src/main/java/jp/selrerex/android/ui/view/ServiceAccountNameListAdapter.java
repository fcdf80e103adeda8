/*
 * Shows service account names as a list with recycled rows and alternating backgrounds, sized by a
 * FontScale set separately through setScaleLevel; setServiceAccountList swaps the list and
 * redraws.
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
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.preference.ServiceAccount;

public class ServiceAccountNameListAdapter extends BaseAdapter {
	
	private List<ServiceAccount> mList;
	private LayoutInflater mInflater;
	/**
	 * Not set by the constructor; it holds null until setScaleLevel is called, and getView passes
	 * it to ScalableViewUtil as it stands.
	 */
	private FontScale mScaleLevel;

	public ServiceAccountNameListAdapter(Context context, List<ServiceAccount> list) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewGroup row = (convertView == null)
				? (ViewGroup) mInflater.inflate(LayoutIds.servicelist_row, parent, false)
				: (ViewGroup) convertView;
					
		// A null entry skips setting the text but still gets scaling and a background.
		ServiceAccount account = mList.get(position);
		if (account != null) {
			TextView text = (TextView) row.findViewById(IdRes.ServiceListRow_Text);
			text.setText(account.getName());
		}

		ScalableViewUtil.setScalableViewSize(row, mScaleLevel);
		// Rows 0, 2 and 4 share the even drawable; odd positions get the odd one.
		row.setBackgroundResource(position % 2 == 0 ? DrawableRes2.crmlist_even : DrawableRes2.crmlist_odd);

		return row;
	}

	public void setScaleLevel(FontScale scaleLevel) {
		mScaleLevel = scaleLevel;
    }

	/**
	 * Replaces the list reference and redraws; a null list shows as empty.
	 */
	public void setServiceAccountList(List<ServiceAccount> list) {
		mList = list;
		notifyDataSetChanged();
	}
}
