/*
 * Response holding a list of tasks together with the page number and total. The list starts empty
 * and grows through the two add methods. getTaskList fills it and also sets total.
 */
package jp.selrerex.common.data.task;

import java.util.ArrayList;
import java.util.List;
import jp.selrerex.common.data.ApiResponse;

public class GetTaskListResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	/**
	 * getTaskList never sets this, so it stays 0 unless a caller sets it.
	 */
	private int pageNo;
	private List<TaskItem> taskItems = new ArrayList<TaskItem>();
	/**
	 * The raw text of the Tasks element's total attribute, not parsed into a number.
	 */
	private String total;

	public GetTaskListResponse() {
	}

	public void addTaskItems(List<TaskItem> items) {
		// Appends after the existing items, keeping the order of the given list.
		taskItems.addAll(items);
	}

	public void addTaskItemsToFirst(List<TaskItem> items) {
		// Inserts the whole list at index 0 in its own order; adding [A, B] to [C] gives [A, B,
		// C].
		taskItems.addAll(0, items);
	}

	public int getPageNo() {
		return pageNo;
	}

	public List<TaskItem> getTaskItems() {
		return taskItems;
	}

	public String getTotal() {
		return total;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
