/*
 * Request bean for loading one task. The provider number and the task id are sent to the
 * getTaskDetail action.
 */
package jp.selrerex.common.data.task;

import jp.selrerex.common.data.ApiRequest;

public class GetTaskDetailParam extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private int providerNo;
	/**
	 * Sent as taskID exactly as given; no empty or null check is made before sending.
	 */
	private String taskId;

	public GetTaskDetailParam() {
	}

	public GetTaskDetailParam(String sessionId, int providerNo, String taskId) {
		super(sessionId);
		this.providerNo = providerNo;
		this.taskId = taskId;
	}

	public int getProviderNo() {
		return providerNo;
	}

	public void setProviderNo(int providerNo) {
		this.providerNo = providerNo;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
}
