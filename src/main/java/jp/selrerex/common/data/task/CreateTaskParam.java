package jp.selrerex.common.data.task;

import java.util.Date;

import jp.selrerex.common.data.ApiRequest;

public class CreateTaskParam extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private int providerNo;
	private String folderID;
	private String subject;
	private String body;
	private boolean isComplete;
	private Date dueDate;
	private Date dateReminder;
	private boolean isReminder;
	private String repeatType;
	private int interval;
	private String daysOfWeek;

	public CreateTaskParam() {
	}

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
}
