package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.FolderType;

import java.util.List;
import jp.selrerex.common.data.ApiRequest;

public class MoveMailRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private int count;
	private String destinationFolderID;
	private String folderId;
	private String menuId;
	private List<String> messageIdList;
	private int providerNo;
	private List<Object> readSendingReadReceiptList;
	private String mTimeZone;
	private String contextId;
	private int arg4;

	public MoveMailRequest() {
	}

	public MoveMailRequest(String contextId, int providerNo, FolderType menuId, String folderId, int arg4) {
		this.contextId = contextId;
		this.providerNo = providerNo;
		this.menuId = menuId;
		this.folderId = folderId;
		this.arg4 = arg4;
	}

	// TODO addMessageId(String)

	// TODO addReadSendingReadReceiptList(String,boolean[])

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

	public List<Object> getReadSendingReadReceiptList() {
		return readSendingReadReceiptList;
	}

	public void setDestinationFolderID(String destinationFolderID) {
		this.destinationFolderID = destinationFolderID;
	}

	public void setmTimeZone(String mTimeZone) {
		this.mTimeZone = mTimeZone;
	}
}
