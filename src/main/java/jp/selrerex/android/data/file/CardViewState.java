/*
 * Stores the card view fragment's two int modes, the shown card and a FolderInfo action as
 * unchecked fields; the ints start at 0 and the references at null.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;
import jp.selrerex.common.data.card.ContactCard;

/**
 * State of the card view fragment.
 */
public class CardViewState implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * mMode and mViewMode are independent values; nothing here ties one to the other.
	 */
	private int mMode;
	private int mViewMode;
	private ContactCard mCardItem;
	private FolderInfo mAction;

	public int getMode() {
		return mMode;
	}

	public void setMode(int value) {
		mMode = value;
	}

	public int getViewMode() {
		return mViewMode;
	}

	public void setViewMode(int value) {
		mViewMode = value;
	}

	public ContactCard getCardItem() {
		return mCardItem;
	}

	public void setCardItem(ContactCard value) {
		mCardItem = value;
	}

	public FolderInfo getAction() {
		return mAction;
	}

	public void setAction(FolderInfo value) {
		mAction = value;
	}
}
