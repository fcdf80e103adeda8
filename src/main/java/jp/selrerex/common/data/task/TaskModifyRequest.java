/*
 * Carries the parameters of a task change to the API, passing the session id to the ApiRequest
 * constructor. Two constructors cover the two uses: one sets only the task id and the completion
 * flag, the other sets every editable field. Repeat settings are flattened here into repeatType,
 * interval and daysOfWeek rather than held as a TaskRepeatItem. Fields a constructor does not set
 * keep Java defaults: null objects, 0 for providerNo and interval, and false for flags.
 */
package jp.selrerex.common.data.task;

import java.util.Date;

import jp.selrerex.common.data.ApiRequest;

public class TaskModifyRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private int providerNo;
	private String taskId;
	private boolean isComplete;
	private String subject;
	private String body;
	private Date dueDate;
	private Date dateReminder;
	private Date repetitionFrom;
	private boolean isReminder;
	private String repeatType;
	private int interval;
	private String daysOfWeek;

	/**
	 * Leaves every field declared here at its Java default.
	 */
	public TaskModifyRequest() {
	}

	/**
	 * Short form for changing completion only: subject, body, dates and repeat fields remain null,
	 * and interval stays 0.
	 */
	public TaskModifyRequest(String sessionId, int providerNo, String taskId, boolean isComplete) {
		super(sessionId);
		this.providerNo = providerNo;
		this.taskId = taskId;
		this.isComplete = isComplete;
	}

	/**
	 * isReminder comes before isComplete in this list, so swapping those two boolean arguments
	 * still compiles but stores each value in the other field; dateReminder matches reminderDate
	 * in TaskItem.
	 */
	public TaskModifyRequest(String sessionId, int providerNo, String taskId, String subject, String body, Date dueDate, Date dateReminder, Date repetitionFrom, boolean isReminder, boolean isComplete, String repeatType, int interval, String daysOfWeek) {
		super(sessionId);
		this.providerNo = providerNo;
		this.taskId = taskId;
		this.subject = subject;
		this.body = body;
		this.dueDate = dueDate;
		this.dateReminder = dateReminder;
		this.repetitionFrom = repetitionFrom;
		this.isReminder = isReminder;
		this.isComplete = isComplete;
		this.repeatType = repeatType;
		this.interval = interval;
		this.daysOfWeek = daysOfWeek;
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

	/**
	 * The is-prefix of the field is kept in the accessor names, so bean-style mapping sees a
	 * property named isComplete.
	 */
	public boolean isIsComplete() {
		return isComplete;
	}

	public void setIsComplete(boolean isComplete) {
		this.isComplete = isComplete;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public Date getDateReminder() {
		return dateReminder;
	}

	public void setDateReminder(Date dateReminder) {
		this.dateReminder = dateReminder;
	}

	public Date getRepetitionFrom() {
		return repetitionFrom;
	}

	public void setRepetitionFrom(Date repetitionFrom) {
		this.repetitionFrom = repetitionFrom;
	}

	public boolean isIsReminder() {
		return isReminder;
	}

	public void setIsReminder(boolean isReminder) {
		this.isReminder = isReminder;
	}

	public String getRepeatType() {
		return repeatType;
	}

	public void setRepeatType(String repeatType) {
		this.repeatType = repeatType;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public String getDaysOfWeek() {
		return daysOfWeek;
	}

	public void setDaysOfWeek(String daysOfWeek) {
		this.daysOfWeek = daysOfWeek;
	}
}
