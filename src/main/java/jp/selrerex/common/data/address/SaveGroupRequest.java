/*
 * Request to save an address-book group by provider number, group ID and name; the fields are set
 * only by the constructor.
 */
package jp.selrerex.common.data.address;

import jp.selrerex.common.data.ApiRequest;

public class SaveGroupRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private String folderID;
	private String groupName;
	private int providerNo;

	/**
	 * Leaves all fields at their defaults: null strings and providerNo 0.
	 */
	public SaveGroupRequest() {
	}

	public SaveGroupRequest(String sessionId, int providerNo, String groupId, String groupName) {
		super(sessionId);
		this.providerNo = providerNo;
		// The group ID is stored and returned as folderID.
		this.folderID = groupId;
		this.groupName = groupName;
	}

	public String getFolderID() {
		return folderID;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getProviderNo() {
		return providerNo;
	}
}
