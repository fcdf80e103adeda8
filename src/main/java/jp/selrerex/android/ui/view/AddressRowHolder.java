/*
 * Caches the two text views of an address row and fills them from an AddressItem, formatting the
 * person name with the owning adapter's name format; init must run on a row before setData.
 */
package jp.selrerex.android.ui.view;

import android.view.ViewGroup;
import android.widget.TextView;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.common.data.mss.AddressItem;

/**
 * 
 * アドレスリストの行のビューHolder
 * 
 *
 */
public class AddressRowHolder {

	private TextView mOrganizationView;
	private TextView mNameView;
	final AddressListAdapter adapter;

	public AddressRowHolder(AddressListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * ViewよりUI要素を取得
	 * @param view
	 */
	public void init(ViewGroup view) {
		mOrganizationView = (TextView) view.findViewById(IdRes.OUAddrListRow_OUName);
		mNameView = (TextView) view.findViewById(IdRes.OUAddrListRow_UserName);
	}

	/**
	 * データをUIに設定
	 * @param item
	 */
	public void setData(AddressItem item) {
		mOrganizationView.setText(item.getCompanyName());
		// The first name is the first format argument and the last name the second, so the format
		// string decides which one is displayed first.
		String name = String.format(adapter.mNameFormat, item.getFirstName(), item.getLastName());
		mNameView.setText(name);
	}
}
