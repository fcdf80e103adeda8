/*
 * Adapts a list of AddressItem entries to a ListView, each row showing a company name and a
 * formatted person name. getView keeps an AddressRowHolder in each row's tag, so child views are
 * looked up once per row. The holder reads the name format that this adapter loads from resources
 * at construction. Rows are sized to the font scale and alternate backgrounds by position, and
 * setAddressList swaps the data and redraws.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.common.data.mss.AddressItem;

/**
 * 
 * 所属先リストのアダプター
 * 
 *
 */
public class AddressListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<AddressItem> mList;
	private FontScale mScaleLevel;
	/**
	 * Package-private so AddressRowHolder can read it; it is loaded once in the constructor and
	 * never refreshed.
	 */
	String mNameFormat;

	public AddressListAdapter(Context context, List<AddressItem> list, FontScale scaleLevel) {
		super();

		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mList = list;
		mScaleLevel = scaleLevel;
		mNameFormat = context.getString(StringRes2.CardList_Name);
	}

	/**
	 * Returns the held list itself, so changes made through it show on the next redraw.
	 */
	public List<AddressItem> getAddressList(){
		return mList;
	}

	/* (非 Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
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

		// Logs the requested position against the list size before the range check.
		PerfTimer.debug("list.size:%d position:%d", mList.size(), position);

		// Positions at or past the end yield null instead of throwing; for example, position 3 of
		// a 3-item list returns null.
		if (mList.size() <= position)
		{
			return null;
		}
		return mList.get(position);
	}

	/* (非 Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// Ids are positions.
		return position;
	}

	/* (非 Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 行のビューを生成
		ViewGroup view;
		AddressRowHolder holder;

		if (convertView == null) {
			view = (ViewGroup) mInflater.inflate(LayoutIds.ouaddrlist_row, parent, false);

			// A freshly inflated row gets a holder bound to its child views and stored in its tag.
			holder = new AddressRowHolder(this);
			holder.init(view);

			view.setTag(holder);
		} else {
			view = (ViewGroup) convertView;
			holder = (AddressRowHolder) view.getTag();
			// A recycled row with no holder in its tag is given one here, so setData below never
			// runs on a null holder.
			if(holder == null) {
				holder = new AddressRowHolder(this);
				holder.init(view);

				view.setTag(holder);
			}
		}

		AddressItem item = mList.get(position);
		holder.setData(item);


		ScalableViewUtil.setScalableViewSize(view, mScaleLevel);
		view.setBackgroundResource((position % 2 == 0) ? DrawableRes2.crmlist_even : DrawableRes2.crmlist_odd);
		return view;
	}

	/**
	 * リストを設定
	 * 
	 * @param list
	 */
	public void setAddressList(List<AddressItem> list) {
		mList = list;
		notifyDataSetChanged();
	}
}
