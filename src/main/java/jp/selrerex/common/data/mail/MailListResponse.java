/*
 * Holds the result of a mail list call on top of ApiResponse's common fields: the mails, meeting
 * responses, paging numbers, counts, folder info, label name and available functions. The mail and
 * meeting-response lists start empty and grow only through the add methods, while
 * availableFunctions, delMailItemList and folderInfo stay null until set. One addMailItemList
 * overload marks each mail's selection before appending, and setMailItem replaces one entry by
 * index. getMailItemList and getMeetingResponseTypeList return the lists themselves, so a caller's
 * changes to them show in this response.
 */
package jp.selrerex.common.data.mail;

import java.util.ArrayList;
import java.util.List;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FunctionInfo;

public class MailListResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	private List<FunctionInfo> availableFunctions;
	private List<String> delMailItemList;
	private FolderItem folderInfo;
	/**
	 * Created up front so the add methods and sizeMailItemList never meet a null list; no setter
	 * replaces the whole list.
	 */
	private List<MailItem> mailItemList = new ArrayList<MailItem>();
	private List<MeetingRequest> meetingResponseTypeList = new ArrayList<MeetingRequest>();
	private int newArrival;
	private int next;
	private boolean page;
	private int pagingCount;
	private int prev;
	private int totalCount;
	private int unreadCount;
	private String labelName;

	public MailListResponse() {
	}

	public void addMailItem(MailItem item) {
		mailItemList.add(item);
	}

	public void addMailItemList(List<MailItem> items) {
		// Appends after the existing entries in the order given; a null list throws
		// NullPointerException.
		mailItemList.addAll(items);
	}

	/**
	 * Appends the items with their selection set to selected (a page loaded while all mails are
	 * selected arrives selected).
	 */
	public void addMailItemList(List<MailItem> items, boolean selected) {
		// Sets the flag on the caller's own MailItem objects before adding them, so the change
		// also shows through the list passed in.
		for (MailItem item : items) {
			item.setSelected(selected);
		}
		mailItemList.addAll(items);
	}

	public void addMeetingResponseType(MeetingRequest type) {
		meetingResponseTypeList.add(type);
	}

	public List<FunctionInfo> getAvailableFunctions() {
		return availableFunctions;
	}

	public List<String> getDelMailItemList() {
		return delMailItemList;
	}

	public FolderItem getFolderInfo() {
		return folderInfo;
	}

	public List<MailItem> getMailItemList() {
		return mailItemList;
	}

	public List<MeetingRequest> getMeetingResponseTypeList() {
		return meetingResponseTypeList;
	}

	public int getNewArrival() {
		return newArrival;
	}

	public int getNext() {
		return next;
	}

	public boolean getPage() {
		return page;
	}

	public int getPagingCount() {
		return pagingCount;
	}

	public int getPrev() {
		return prev;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setAvailableFunctions(List<FunctionInfo> availableFunctions) {
		this.availableFunctions = availableFunctions;
	}

	public void setDelMailItemList(List<String> delMailItemList) {
		this.delMailItemList = delMailItemList;
	}

	public void setFolderInfo(FolderItem folderInfo) {
		this.folderInfo = folderInfo;
	}

	public String getLabelName() {
		return labelName;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}

	public void setMailItem(int index, MailItem item) {
		// Replaces an existing entry only; an index outside 0 to size minus 1 throws
		// IndexOutOfBoundsException, so this cannot append.
		mailItemList.set(index, item);
	}

	public void setNewArrival(int newArrival) {
		this.newArrival = newArrival;
	}

	public void setNext(int next) {
		this.next = next;
	}

	public void setPage(boolean page) {
		this.page = page;
	}

	public void setPagingCount(int pagingCount) {
		this.pagingCount = pagingCount;
	}

	public void setPrev(int prev) {
		this.prev = prev;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public int sizeMailItemList() {
		return mailItemList.size();
	}
}
