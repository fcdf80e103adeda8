/*
 * Adapts a list of AddressHolder entries to a ListView, one row per entry showing only its name.
 * Rows are inflated from the card-group layout or reused, sized to the font scale given at
 * construction, and given alternating backgrounds by position. setAddressHolderList swaps in
 * another list and triggers a redraw.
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
import jp.selrerex.common.data.address.AddressHolder;

public class AddressHolderListAdapter extends BaseAdapter {
	/**
	 * Obtained once from the context's system service and reused for every new row.
	 */
	private LayoutInflater mInflater;

	private List<AddressHolder> mList;
	private FontScale mScaleLevel;

	public AddressHolderListAdapter(Context context, List<AddressHolder> list, FontScale scaleLevel) {
		super();

		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mList = list;
		mScaleLevel = scaleLevel;
	}

	/* (非 Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be built before data arrives.
		if( mList == null ){
			return 0;
		}
		return mList.size();
	}

	/* (非 Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		if (mList == null) {
			return null;
		}
		return mList.get(position);
	}

	/* (非 Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so the same id points to a different entry after the list is
		// replaced.
		return position;
	}

	/* (非 Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 行のビューを生成
		ViewGroup view;

		// Inflate only when the list view has no recycled row to hand back; a recycled row keeps
		// its old text and background until both are overwritten below.
		if (convertView == null) {
			view = (ViewGroup) mInflater.inflate(LayoutIds.cardgroup_row, parent, false);
		} else {
			view = (ViewGroup) convertView;
		}

		AddressHolder item = mList.get(position);

		TextView nameText = (TextView) view.findViewById(IdRes.CardGroupRow_GroupName);
		nameText.setText(item.getName());

		// Applied on every bind, to reused rows as well as fresh ones.
		ScalableViewUtil.setScalableViewSize(view, mScaleLevel);

		// Even positions use the even drawable and odd positions the odd one, so rows 0, 2 and 4
		// share a background and rows 1 and 3 share the other. It is set on every bind because a
		// reused row may carry the other parity.
		view.setBackgroundResource((position % 2 == 0) ? DrawableRes2.crmlist_even : DrawableRes2.crmlist_odd);
		return view;
	}

	/**
	 * 
	 * アドレスホルダーリストを設定
	 * 
	 * @param list
	 */
	public void setAddressHolderList(List<AddressHolder> list){
		mList = list;

		// Without this the list view would keep showing rows built from the previous list.
		notifyDataSetChanged();
	}
}
