/*
 * Carries the parameters of a paged mail-list call and of calls built on it, such as
 * MoveMailRequest: provider, menu, folder, page, count, search criteria and per-message lists.
 * Each constructor sets a different subset, and everything else is filled through setters. The
 * list and map fields start empty rather than null. The search dates are kept as Calendar objects
 * and become strings only when they are read.
 */
package jp.selrerex.common.data.mail;

import java.util.HashMap;
import java.util.ArrayList;
import jp.selrerex.common.data.FolderType;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.text.DateHelper;

public class PagedMailListRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private String body;
	private String bodyFormat;
	private int count;
	private String folderId;
	private String fromAddr;
	private Calendar fromDate;
	private String menuId;
	/**
	 * Starts empty, and addMessageId appends without checking, so adding the same id twice keeps
	 * both entries.
	 */
	private List<String> messageIdList = new ArrayList<String>();
	private int pageNo;
	private int providerNo;
	/**
	 * Keyed by message id. Adding an id again replaces its earlier flag array, and each array is
	 * stored as passed, not copied.
	 */
	private HashMap<String, boolean[]> readSendingReadReceiptList = new HashMap<String, boolean[]>();
	private int seqNo;
	private String subject;
	private String toAddr;
	private Calendar toDate;
	private String mTimeZone;
	private boolean asyncBody;
	private boolean getFolderInfo;
	/**
	 * Defaults to true, unlike the other flags, so a mail list is asked for unless
	 * setNeedMailList(false) is called.
	 */
	private boolean needMailList = true;
	public boolean mReadFlag;

	public PagedMailListRequest() {
	}

	/**
	 * menuId must be non-null, because toString() is called on it. Only that string is kept, not
	 * the enum value.
	 */
	public PagedMailListRequest(String sessionId, int providerNo, FolderType menuId, String folderId, int pageNo) {
		super(sessionId);
		this.providerNo = providerNo;
		this.menuId = menuId.toString();
		this.folderId = folderId;
		this.pageNo = pageNo;
	}

	public PagedMailListRequest(String sessionId) {
		super(sessionId);
	}

	/**
	 * Sets only the sequence number and leaves provider, page and count at 0 and menu and folder
	 * at null.
	 */
	public PagedMailListRequest(String sessionId, int seqNo) {
		super(sessionId);
		this.seqNo = seqNo;
	}

	public void addMessageId(String messageId) {
		messageIdList.add(messageId);
	}

	public void addReadSendingReadReceiptList(String messageId, boolean[] values) {
		readSendingReadReceiptList.put(messageId, values);
	}

	public String getBody() {
		return body;
	}

	public String getBodyFormat() {
		return bodyFormat;
	}

	public int getCount() {
		return count;
	}

	public String getFolderId() {
		return folderId;
	}

	public String getFromAddr() {
		return fromAddr;
	}

	/**
	 * 検索期間の開始日を送信用の文字列(yyyy-MM-dd)で取得します
	 *
	 * @return 開始日。指定なしの場合はnull
	 */
	public String getFromDate() {
		// The Calendar is stored by reference and converted only here, so a change made to it
		// after setFromDate still shows in the result.
		return (fromDate != null) ? DateHelper.getDefaultDateString(fromDate.getTime()) : null;
	}

	public String getMenuId() {
		return menuId;
	}

	public List<String> getMessageIdList() {
		return messageIdList;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getProviderNo() {
		return providerNo;
	}

	/**
	 * Returns the live map, so changes made through it alter this request.
	 */
	public HashMap<String, boolean[]> getReadSendingReadReceiptList() {
		return readSendingReadReceiptList;
	}

	public int getSeqNo() {
		return seqNo;
	}


	public String getSubject() {
		return subject;
	}

	public String getToAddr() {
		return toAddr;
	}

	/**
	 * 検索期間の終了日を送信用の文字列(yyyy-MM-dd)で取得します
	 *
	 * @return 終了日。指定なしの場合はnull
	 */
	public String getToDate() {
		return (toDate != null) ? DateHelper.getDefaultDateString(toDate.getTime()) : null;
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

	public boolean isNeedMailList() {
		return needMailList;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setFromAddr(String fromAddr) {
		this.fromAddr = fromAddr;
	}

	public void setFromDate(Calendar fromDate) {
		this.fromDate = fromDate;
	}

	public void setGetFolderInfo(boolean getFolderInfo) {
		this.getFolderInfo = getFolderInfo;
	}

	public void setNeedMailList(boolean needMailList) {
		this.needMailList = needMailList;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setToAddr(String toAddr) {
		this.toAddr = toAddr;
	}

	public void setToDate(Calendar toDate) {
		this.toDate = toDate;
	}

	public void setmTimeZone(String mTimeZone) {
		this.mTimeZone = mTimeZone;
	}

	public void setAsyncBody(boolean asyncBody) {
		this.asyncBody = asyncBody;
	}
}
