/*
 * Holds one card group's number, name and editable flag as a serializable value;
 * CardGroupListResponse carries lists of these.
 */
package jp.selrerex.common.data.card;

import java.io.Serializable;

public class CardGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starting value CardGroupRequest uses when no group number is given.
	 */
	public static final int UNDEFINED_GROUP_NO = -1;

	private String mGroupName;
	private int mGroupNo;

	private boolean mEditable;

	public String getGroupName() {
		return mGroupName;
	}

	public int getGroupNo() {
		return mGroupNo;
	}

	public boolean isEditable() {
		return mEditable;
	}

	public void setEditable(boolean editable) {
		this.mEditable = editable;
	}

	public void setGroupName(String groupName) {
		this.mGroupName = groupName;
	}

	public void setGroupNo(int groupNo) {
		this.mGroupNo = groupNo;
	}

}
