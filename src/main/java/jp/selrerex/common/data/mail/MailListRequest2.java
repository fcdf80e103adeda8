package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.FolderType;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class MailListRequest2 implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final String SESSIONID_KEY = "SESSIONID_KEY";
	private String body;
	private String bodyFormat;
	private int count;
	private String folderId;
	private String fromAddr;
	private Calendar fromDate;
	private String menuId;
	private List<String> messageIdList;
	private int pageNo;
	private int providerNo;
	private List<Object> readSendingReadReceiptList;
	private int seqNo;
	private String sessionId;
	private String subject;
	private String toAddr;
	private Calendar toDate;
	private String mTimeZone;
	private String asyncBody;
	private boolean getFolderInfo;
	private boolean needMailList;
	public boolean mReadFlag;

	public MailListRequest2() {
	}

	public MailListRequest2(String sessionId, int providerNo, FolderType menuId, String folderId, int pageNo) {
		this.sessionId = sessionId;
		this.providerNo = providerNo;
		this.menuId = menuId;
		this.folderId = folderId;
		this.pageNo = pageNo;
	}

	public MailListRequest2(String sessionId) {
		this.sessionId = sessionId;
	}

	public MailListRequest2(String sessionId, int seqNo) {
		this.sessionId = sessionId;
		this.seqNo = seqNo;
	}

	// TODO addMessageId(String)

	// TODO addReadSendingReadReceiptList(String,String)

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

	public Calendar getFromDate() {
		return fromDate;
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

	public List<Object> getReadSendingReadReceiptList() {
		return readSendingReadReceiptList;
	}

	public int getSeqNo() {
		return seqNo;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getSubject() {
		return subject;
	}

	public String getToAddr() {
		return toAddr;
	}

	public Calendar getToDate() {
		return toDate;
	}

	public String getmTimeZone() {
		return mTimeZone;
	}

	public String isAsyncBody() {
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
}
