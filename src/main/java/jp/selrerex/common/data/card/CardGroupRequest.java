/*
 * Carries a session id plus an optional group number and name; saveCardGroup sends them under the
 * two keys below.
 */
package jp.selrerex.common.data.card;

import jp.selrerex.common.data.ApiRequest;

public class CardGroupRequest extends ApiRequest {

	public CardGroupRequest(String sessionId) {
		super(sessionId);
	}

	public CardGroupRequest(String sessionId, int groupNo, String groupName) {
		super(sessionId);
		this.mGroupNo = groupNo;
		this.mGroupName = groupName;
	}

	private String mGroupName;

	/**
	 * Stays -1 when the one-argument constructor is used.
	 */
	private int mGroupNo = CardGroup.UNDEFINED_GROUP_NO;

	/**
	 * Never returns null, so saveCardGroup always sends some groupName.
	 */
	public String getGroupName() {
		if (mGroupName == null)
			return "";
		return mGroupName;
	}

	public int getGroupNo() {
		return mGroupNo;
	}

	public final static String GROUP_NO_KEY = "groupNo";

	public final static String GROUP_NAME_KEY = "groupName";

}
