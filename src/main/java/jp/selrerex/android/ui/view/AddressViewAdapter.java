/*
 * Shows a list of AddressItem entries, one row per item with its display name and text value,
 * sized to a FontScale. getView reuses the row it is given or inflates the child layout. It then
 * fills both text views and applies the scale on every call, so a reused row never keeps the
 * previous item's text or size.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.ui.AddressViewActivity;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.address.AddressItem;

/**
 * アドレス表示の子要素を表示するアダプタ
 */
public class AddressViewAdapter extends BaseAdapter {

	/** Activityの参照 */
	private AddressViewActivity activity;
	/** 表示の対象 */
	private List<AddressItem> list;
	/** インフレータ */
	private LayoutInflater inflater;

	FontScale scaleLevel;

	/**
	 * The context must be an AddressViewActivity or the cast throws ClassCastException. The list
	 * is stored as the same reference, so later changes to it are what getCount and getView see.
	 */
	public AddressViewAdapter(Context context, List<AddressItem> itemlist, FontScale scale) {
		activity = (AddressViewActivity)context;
		list = itemlist;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		scaleLevel = scale;
	}

	@Override
	public int getCount() {
		// There is no null check here, unlike the other adapters, so a null list throws when the
		// count is asked for.
		return list.size();
	}

	@Override
	public AddressItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, so it changes if items move in the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewGroup v = null;
		if (convertView == null) {
			v = (ViewGroup)inflater.inflate(LayoutIds.addressview_child, parent, false);
		}
		else {
			v = (ViewGroup)convertView;
		}
		// 表示内容を設定する
		AddressItem item = getItem(position);
		TextView dispname = (TextView)v.findViewById(IdRes.AddressViewChild_DispName);
		TextView dispvalue = (TextView)v.findViewById(IdRes.AddressViewChild_DispValue);
		dispname.setText(item.getDispName());
		dispvalue.setText(item.getTextValue());
		// This runs on every bind, because a recycled row may have been sized for an earlier
		// scale.
		ScalableViewUtil.setScalableViewSize(v, scaleLevel);

		return v;
	}

}
