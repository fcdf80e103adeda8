/*
 * Carries the parameters of a mail list API call on top of ApiRequest's session ID. The
 * four-argument constructor passes the session ID to super and fixes provider number, menu ID and
 * folder ID, which have no setters. Action, count, direction, message ID, time zone and asyncBody
 * are set afterward through setters. Fields left unset keep Java defaults: 0 for ints, null for
 * strings and false for booleans.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.FolderType;

import jp.selrerex.common.data.ApiRequest;

public class MailListRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private String action;
	private int count;
	private String direction;
	private String folderId;
	private String menuId;
	private String messageId;
	private int pageNo;
	private int providerNo;
	private String mTimeZone;
	private boolean asyncBody;
	private boolean getFolderInfo;

	public MailListRequest() {
	}

	public MailListRequest(String sessionId, int providerNo, FolderType menuId, String folderId) {
		super(sessionId);
		this.providerNo = providerNo;
		// Stores the enum's toString form, so getMenuId returns a String; a null menuId throws
		// NullPointerException here.
		this.menuId = menuId.toString();
		this.folderId = folderId;
	}

	public String getAction() {
		return action;
	}

	public int getCount() {
		return count;
	}

	public String getDirection() {
		return direction;
	}

	public String getFolderId() {
		return folderId;
	}

	public String getMenuId() {
		return menuId;
	}

	public String getMessageId() {
		return messageId;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getProviderNo() {
		return providerNo;
	}

	public String getmTimeZone() {
		return mTimeZone;
	}

	public boolean isAsyncBody() {
		return asyncBody;
	}

	public boolean isGetFolderInfo() {
		return getFolderInfo;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setAsyncBody(boolean asyncBody) {
		this.asyncBody = asyncBody;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setmTimeZone(String mTimeZone) {
		this.mTimeZone = mTimeZone;
	}
}
