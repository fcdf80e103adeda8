/*
 * Serializable holder for an address book edit in progress: the AddressPage being edited and a map
 * of per-view values keyed by integer. Both stay null until set, and serializing needs every map
 * value to be serializable too.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;
import java.util.HashMap;

import jp.selrerex.common.data.address.AddressPage;

/**
 * 
 * アドレス帳編集状態<br>
 */
public class EditSession implements Serializable {
	private static final long serialVersionUID = 4768788186343153105L;
	private HashMap<Integer, Object>	mEditView;
	private AddressPage		mEditItem;
	
	public AddressPage getEditItem() {
		return mEditItem;
	}
	public HashMap<Integer, Object> getEditView() {
		return mEditView;
	}
	public void setEditItem(AddressPage editItem) {
		this.mEditItem = editItem;
	}
	public void setEditView(HashMap<Integer, Object> editView) {
		this.mEditView = editView;
	}
}
