/*
 * Request bean for creating a task. TaskDataAccessImpl.createTask reads each field and sends it as
 * a request parameter to the insertTask action. How a field is sent decides what the server sees:
 * empty strings and some dates are left out, and booleans always go as "true" or "false". The
 * constructor fills every field at once, and the setters allow later changes.
 */
package jp.selrerex.common.data.task;

import java.util.Date;

import jp.selrerex.common.data.ApiRequest;

public class CreateTaskParam extends ApiRequest {
	private static final long serialVersionUID = 1L;

	/**
	 * Sent as a decimal string under providerNo by begin.
	 */
	private int providerNo;
	/**
	 * Sent as folderID only when StringUtils.isEmpty reports it as not empty; otherwise the
	 * parameter is left out.
	 */
	private String folderID;
	private String subject;
	private String body;
	/**
	 * Always sent, as "true" or "false".
	 */
	private boolean isComplete;
	/**
	 * dueDate and dateReminder go through DateUtil.parseDateToString and are sent only when that
	 * text is not empty.
	 */
	private Date dueDate;
	/**
	 * Sent as reminderDate only when isReminder is true, so a date set with isReminder false never
	 * reaches the server.
	 */
	private Date dateReminder;
	private boolean isReminder;
	/**
	 * A plain string; when it is empty, neither interval nor daysOfWeek is sent.
	 */
	private String repeatType;
	/**
	 * Sent whenever repeatType is not empty, even when it is 0, which goes as "0".
	 */
	private int interval;
	/**
	 * Sent only when both repeatType and this value are not empty.
	 */
	private String daysOfWeek;

	public CreateTaskParam() {
	}

	/**
	 * The session id goes to ApiRequest, and the remaining arguments map one to one onto the
	 * fields.
	 */
	public CreateTaskParam(String sessionId, int providerNo, String folderID, String subject, String body, boolean isComplete, Date dueDate, Date dateReminder, boolean isReminder, String repeatType, int interval, String daysOfWeek) {
		super(sessionId);
		this.providerNo = providerNo;
		this.folderID = folderID;
		this.subject = subject;
		this.body = body;
		this.isComplete = isComplete;
		this.dueDate = dueDate;
		this.dateReminder = dateReminder;
		this.isReminder = isReminder;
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

	public String getFolderID() {
		return folderID;
	}

	public void setFolderID(String folderID) {
		this.folderID = folderID;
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

	public boolean isIsComplete() {
		return isComplete;
	}

	public void setIsComplete(boolean isComplete) {
		this.isComplete = isComplete;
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
