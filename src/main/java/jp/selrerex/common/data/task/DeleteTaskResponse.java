/*
 * Response listing the ids that the deleteTask reply reports.
 */
package jp.selrerex.common.data.task;

import java.util.List;
import jp.selrerex.common.data.ApiResponse;

public class DeleteTaskResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds the TaskId text of each task element. It is empty when the reply has no Tasks element,
	 * and an entry is null when its TaskId is missing.
	 */
	private List<String> deletedItemList;

	public DeleteTaskResponse() {
	}

	public List<String> getDeletedItemList() {
		return deletedItemList;
	}

	public void setDeletedItemList(List<String> deletedItemList) {
		this.deletedItemList = deletedItemList;
	}
}
