/*
 * Stores the AddressItem shown by the MSS view and a detail flag; the item reference is kept as
 * given, and the flag starts false.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;
import jp.selrerex.common.data.mss.AddressItem;

/**
 * Item and detail flag of the MSS view fragment.
 */
public class MssViewState implements Serializable {

	private static final long serialVersionUID = 1L;

	private AddressItem mMssItem;
	private boolean mDetail;

	public AddressItem getMssItem() {
		return mMssItem;
	}

	public void setMssItem(AddressItem value) {
		mMssItem = value;
	}

	public boolean isDetail() {
		return mDetail;
	}

	public void setDetail(boolean value) {
		mDetail = value;
	}
}
