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

	public TaskModifyRequest() {
	}

	public TaskModifyRequest(String sessionId, int providerNo, String taskId, boolean isComplete) {
		super(sessionId);
		this.providerNo = providerNo;
		this.taskId = taskId;
		this.isComplete = isComplete;
	}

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
}
