/*
 * Adds a group list to the common API response fields; CardApiImpl leaves it unset when the reply
 * code is not 200.
 */
package jp.selrerex.common.data.card;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;

public class CardGroupListResponse extends ApiResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<CardGroup> mGroupList;

	public List<CardGroup> getGroupList() {
		return mGroupList;
	}

	public void setGroupList(List<CardGroup> cardGroupList) {
		this.mGroupList = cardGroupList;
	}

}
