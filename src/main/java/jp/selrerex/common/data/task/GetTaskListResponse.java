package jp.selrerex.common.data.task;

import java.util.List;
import jp.selrerex.common.data.ApiResponse;

public class GetTaskListResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	private int pageNo;
	private List<TaskItem> taskItems;
	private String total;

	public GetTaskListResponse() {
	}

	// TODO addTaskItems(List<TaskItem>)

	// TODO addTaskItemsToFirst(List<TaskItem>)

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
