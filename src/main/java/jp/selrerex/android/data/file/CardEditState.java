/*
 * Holds one ContactCard reference behind a getter and setter; it starts null and is stored as
 * given, with no copy made.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;
import jp.selrerex.common.data.card.ContactCard;

/**
 * Card being edited, kept across re-creation.
 */
public class CardEditState implements Serializable {

	private static final long serialVersionUID = 1L;

	private ContactCard mCardItem;

	public ContactCard getCardItem() {
		return mCardItem;
	}

	public void setCardItem(ContactCard value) {
		mCardItem = value;
	}
}
