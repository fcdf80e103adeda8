/*
 * Stores the first-show flag, a list of Booleans and a list of CrmRecord rows; each setter keeps
 * the reference it is given.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import jp.selrerex.common.data.form.CrmRecord;

/**
 * Selection of the lookup search screen.
 */
public class LookupSearchState implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean mShowFirst;
	/**
	 * Nothing here keeps the Boolean list the same length as the record list.
	 */
	private List<Boolean> mBooleanList;
	private ArrayList<CrmRecord> mEntityObjectList;

	public boolean isShowFirst() {
		return mShowFirst;
	}

	public void setShowFirst(boolean value) {
		mShowFirst = value;
	}

	public List<Boolean> getBooleanList() {
		return mBooleanList;
	}

	public void setBooleanList(List<Boolean> value) {
		mBooleanList = value;
	}

	public void setEntityObjectList(ArrayList<CrmRecord> value) {
		mEntityObjectList = value;
	}
}
