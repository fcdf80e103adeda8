package jp.selrerex.common.data.mail;

import java.util.HashMap;
import java.util.ArrayList;
import jp.selrerex.common.data.FolderType;

import java.util.List;
import jp.selrerex.common.data.ApiRequest;

public class MoveMailRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private int count;
	private String destinationFolderID;
	private String folderId;
	private String menuId;
	private List<String> messageIdList = new ArrayList<String>();
	private int providerNo;
	private HashMap<String, boolean[]> readSendingReadReceiptList = new HashMap<String, boolean[]>();
	private String mTimeZone;

	public MoveMailRequest() {
	}

	public MoveMailRequest(String sessionId, int providerNo, FolderType menuId, String folderId, int count) {
		super(sessionId);
		this.providerNo = providerNo;
		this.menuId = menuId.toString();
		this.folderId = folderId;
		this.count = count;
	}

	public void addMessageId(String messageId) {
		messageIdList.add(messageId);
	}

	public void addReadSendingReadReceiptList(String messageId, boolean[] values) {
		readSendingReadReceiptList.put(messageId, values);
	}

	public int getCount() {
		return count;
	}

	public String getDestinationFolderID() {
		return destinationFolderID;
	}

	public String getFolderId() {
		return folderId;
	}

	public String getMenuId() {
		return menuId;
	}

	public List<String> getMessageIdList() {
		return messageIdList;
	}

	public int getProviderNo() {
		return providerNo;
	}

	public HashMap<String, boolean[]> getReadSendingReadReceiptList() {
		return readSendingReadReceiptList;
	}

	public void setDestinationFolderID(String destinationFolderID) {
		this.destinationFolderID = destinationFolderID;
	}

	public void setmTimeZone(String mTimeZone) {
		this.mTimeZone = mTimeZone;
	}
}
