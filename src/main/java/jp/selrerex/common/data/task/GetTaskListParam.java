/*
 * Request bean for listing tasks. TaskDataAccessImpl.getTaskList sends its fields to the
 * getListTask action.
 */
package jp.selrerex.common.data.task;

import jp.selrerex.common.data.ApiRequest;

public class GetTaskListParam extends ApiRequest {
	private static final long serialVersionUID = 1L;

	/**
	 * Sent as a decimal string under providerNo.
	 */
	private int providerNo;
	/**
	 * Sent as folderID only when StringUtils.isEmpty reports it as not empty.
	 */
	private String folderId;
	/**
	 * Sent as baseTaskID under the same not-empty rule as folderId.
	 */
	private String baseTaskId;
	/**
	 * Always sent, as "true" or "false", whether or not a base task id is given.
	 */
	private boolean isAfter;

	public GetTaskListParam() {
	}

	/**
	 * The session id goes to ApiRequest, and the rest map straight onto the fields.
	 */
	public GetTaskListParam(String sessionId, int providerNo, String folderId, String baseTaskId, boolean isAfter) {
		super(sessionId);
		this.providerNo = providerNo;
		this.folderId = folderId;
		this.baseTaskId = baseTaskId;
		this.isAfter = isAfter;
	}

	public int getProviderNo() {
		return providerNo;
	}

	public void setProviderNo(int providerNo) {
		this.providerNo = providerNo;
	}

	public String getFolderId() {
		return folderId;
	}

	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}

	public String getBaseTaskId() {
		return baseTaskId;
	}

	public void setBaseTaskId(String baseTaskId) {
		this.baseTaskId = baseTaskId;
	}

	public boolean isIsAfter() {
		return isAfter;
	}

	public void setIsAfter(boolean isAfter) {
		this.isAfter = isAfter;
	}
}
