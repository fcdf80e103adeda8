/*
 * Keeps the card list fragment's mode, selection flag, current view, loaded page, search results
 * and two selected positions as plain fields. Each setter stores its value unchecked, so the int
 * fields start at 0 and the object fields at null until set, and the page and the list stay shared
 * with whoever passed them.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;
import java.util.List;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.common.data.card.ContactCardPage;

/**
 * State of the card list fragment.
 */
public class CardListState implements Serializable {

	private static final long serialVersionUID = 1L;

	private int mMode;
	private boolean mSelect;
	private int mCurrentView;
	private ContactCardPage mData;
	private List<ContactCard> mSearchList;
	/**
	 * Group and child positions are stored separately and are not checked against the page or the
	 * search list.
	 */
	private int mSelectGroupPos;
	private int mSelectChildPos;

	public int getMode() {
		return mMode;
	}

	public void setMode(int value) {
		mMode = value;
	}

	public boolean isSelect() {
		return mSelect;
	}

	public void setSelect(boolean value) {
		mSelect = value;
	}

	public int getCurrentView() {
		return mCurrentView;
	}

	public void setCurrentView(int value) {
		mCurrentView = value;
	}

	public ContactCardPage getData() {
		return mData;
	}

	public void setData(ContactCardPage value) {
		mData = value;
	}

	public List<ContactCard> getSearchList() {
		return mSearchList;
	}

	public void setSearchList(List<ContactCard> value) {
		mSearchList = value;
	}

	public int getSelectGroupPos() {
		return mSelectGroupPos;
	}

	public void setSelectGroupPos(int value) {
		mSelectGroupPos = value;
	}

	public int getSelectChildPos() {
		return mSelectChildPos;
	}

	public void setSelectChildPos(int value) {
		mSelectChildPos = value;
	}
}
