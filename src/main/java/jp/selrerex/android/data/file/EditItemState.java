package jp.selrerex.android.data.file;

import java.io.Serializable;
import jp.selrerex.common.data.mss.AddressItem;

/**
 * Item being edited on the MSS edit screen.
 */
public class EditItemState implements Serializable {

	private static final long serialVersionUID = 1L;

	private AddressItem mEditItem;

	public AddressItem getEditItem() {
		return mEditItem;
	}

	public void setEditItem(AddressItem value) {
		mEditItem = value;
	}
}
