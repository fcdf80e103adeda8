/*
 * Holds one task as a serializable bean: its text, dates, repeat settings, status flags and a list
 * of attachments, each read and written through plain accessors. Dates can be set as Date objects
 * or, through the three String setters, as text that DateUtil.convertStringToDate turns into a
 * Date; both paths write the same fields, so whichever setter runs last wins. The attachment list
 * is created with the object and has no setter, so callers add to the list they get back.
 */
package jp.selrerex.common.data.task;

import java.io.Serializable;
import java.util.Date;

import jp.selrerex.common.util.DateUtil;

public class TaskItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String body;
	private Date createDate;
	private Date dueDate;
	private Date reminderDate;
	private Date repetitionFrom;
	private String subject;
	private String taskId;
	/**
	 * Kept as a separate object that is itself serializable, so the whole item can still be
	 * serialized; it stays null until setTaskRepeatItem is called.
	 */
	private TaskRepeatItem taskRepeatItem;
	private boolean allProperties;
	private boolean complete;
	private boolean needUpdate;
	private boolean recurring;
	private boolean reminder;
	private boolean selected;

	public TaskItem() {
	}

	public String getBody() {
		return body;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public Date getReminderDate() {
		return reminderDate;
	}

	public Date getRepetitionFrom() {
		return repetitionFrom;
	}

	public String getSubject() {
		return subject;
	}

	public String getTaskId() {
		return taskId;
	}

	public TaskRepeatItem getTaskRepeatItem() {
		return taskRepeatItem;
	}

	public boolean isAllProperties() {
		return allProperties;
	}

	public boolean isComplete() {
		return complete;
	}

	public boolean isNeedUpdate() {
		return needUpdate;
	}

	public boolean isRecurring() {
		return recurring;
	}

	public boolean isReminder() {
		return reminder;
	}

	public void setAllProperties(boolean allProperties) {
		this.allProperties = allProperties;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setComplete(boolean complete) {
		this.complete = complete;
	}

	public void setRecurring(boolean recurring) {
		this.recurring = recurring;
	}

	public void setReminder(boolean reminder) {
		this.reminder = reminder;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setTaskRepeatItem(TaskRepeatItem taskRepeatItem) {
		this.taskRepeatItem = taskRepeatItem;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public void setReminderDate(Date reminderDate) {
		this.reminderDate = reminderDate;
	}

	public void setRepetitionFrom(Date repetitionFrom) {
		this.repetitionFrom = repetitionFrom;
	}

	public void setNeedUpdate(boolean needUpdate) {
		this.needUpdate = needUpdate;
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * 作成日時を日時文字列で設定します
	 *
	 * @param createDateStr 日時文字列(yyyy-MM-dd HH:mm:ss)
	 */
	public void setCreateDateStr(String createDateStr) {
		// Overwrites any Date set earlier through setCreateDate, and stores the converted value as
		// returned, with no check here.
		this.createDate = DateUtil.convertStringToDate(createDateStr);
	}

	/**
	 * 期限を日時文字列で設定します
	 *
	 * @param dueDateStr 日時文字列(yyyy-MM-dd HH:mm:ss)
	 */
	public void setDueDateStr(String dueDateStr) {
		this.dueDate = DateUtil.convertStringToDate(dueDateStr);
	}

	/**
	 * アラーム日時を日時文字列で設定します
	 *
	 * @param reminderDateStr 日時文字列(yyyy-MM-dd HH:mm:ss)
	 */
	public void setRemiderDateStr(String reminderDateStr) {
		// Writes the same field as setReminderDate; the method name is spelled as shown, so
		// callers must use it exactly.
		this.reminderDate = DateUtil.convertStringToDate(reminderDateStr);
	}

	/**
	 * Created with the object and never reassigned here, so getAttachItemList does not return
	 * null; the getter hands out this same list, so changes callers make to it stay in the item.
	 */
	private java.util.List<jp.selrerex.common.data.mail.AttachItem> attachItemList = new java.util.ArrayList<>();

	public java.util.List<jp.selrerex.common.data.mail.AttachItem> getAttachItemList() {
		return attachItemList;
	}
}
