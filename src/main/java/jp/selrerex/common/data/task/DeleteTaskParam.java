/*
 * Request bean naming a provider and the ids of the tasks to delete. TaskDataAccessImpl.deleteTask
 * reads both fields.
 */
package jp.selrerex.common.data.task;

import java.util.List;

import jp.selrerex.common.data.ApiRequest;

public class DeleteTaskParam extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private int providerNo;
	/**
	 * When null, no taskID parameter is sent at all; otherwise each id is passed to
	 * setRequestParameter under the same key, taskID, in list order.
	 */
	private List<String> taskIdList;

	public DeleteTaskParam() {
	}

	public DeleteTaskParam(String sessionId, int providerNo, List<String> taskIdList) {
		super(sessionId);
		this.providerNo = providerNo;
		this.taskIdList = taskIdList;
	}

	public int getProviderNo() {
		return providerNo;
	}

	public void setProviderNo(int providerNo) {
		this.providerNo = providerNo;
	}

	public List<String> getTaskIdList() {
		return taskIdList;
	}

	public void setTaskIdList(List<String> taskIdList) {
		this.taskIdList = taskIdList;
	}
}
