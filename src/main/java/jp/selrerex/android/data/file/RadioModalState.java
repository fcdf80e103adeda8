/*
 * Stores the radio dialog's choices as one ArrayList of NameValueEntry; the setter keeps the
 * caller's list, and the field starts null.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;
import java.util.ArrayList;
import jp.selrerex.android.ui.view.NameValueEntry;

/**
 * Choices of the radio dialog.
 */
public class RadioModalState implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<NameValueEntry> mItemList;

	public ArrayList<NameValueEntry> getItemList() {
		return mItemList;
	}

	public void setItemList(ArrayList<NameValueEntry> value) {
		mItemList = value;
	}
}
