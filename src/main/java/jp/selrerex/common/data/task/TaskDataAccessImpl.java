/*
 * Runs task operations against Task.do through one injected ApiHttpRequest and turns each XML
 * reply into a response object using the injected XmlPullParser. Every public call follows the
 * same order: RequestChecker.checkRequest, then begin to set POST, the action file and action and
 * to reset parameters, then the action-specific parameters, then execute, then parsing through
 * XmlRootParser and ResponseParser. Because begin clears parameters on the shared request object,
 * two calls running together on one instance would overwrite each other's parameters. Folder menus
 * are handed to MailApiClient, and cancel is passed on to the request object.
 */
package jp.selrerex.common.data.task;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MailApiClient;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlRootParser;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.DateUtil;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * タスク(Task.do)のAPIクライアント
 */
public class TaskDataAccessImpl implements Cancelable, TaskDataAccess {

	/**
	 * TASKS_KEY names the wrapper element under response; TASK_KEY names both the list entries and
	 * the single task in detail, create and update replies.
	 */
	private static final String TASKS_KEY = "Tasks";
	private static final String TASK_KEY = "task";

	/**
	 * Both are shared by every call and are also handed to each MailApiClient this class creates.
	 */
	private final XmlPullParser mParser;
	private final ApiHttpRequest mAccess;

	@Inject
	public TaskDataAccessImpl(XmlPullParser parser, ApiHttpRequest access) {
		mParser = parser;
		mAccess = access;
	}

	@Override
	public void cancel() {
		// Does nothing unless the injected request object itself implements Cancelable.
		if (mAccess instanceof Cancelable) {
			((Cancelable) mAccess).cancel();
		}
	}

	@Override
	public MenuResponse getMenuTree(FolderSearchRequest request)
			throws HttpException, ConnectionException2, ServerException {
		// Creates a new MailApiClient on each call and passes ACTION_FILE so that the menu request
		// goes to Task.do.
		return new MailApiClient(mParser, mAccess, ACTION_FILE).getMenuTree(request);
	}

	@Override
	public GetTaskListResponse getTaskList(GetTaskListParam param)
			throws HttpException, ConnectionException2, ServerException {
		RequestChecker.checkRequest(param);
		begin("getListTask", param.getSessionId(), param.getProviderNo());
		setIfNotEmpty("folderID", param.getFolderId());
		setIfNotEmpty("baseTaskID", param.getBaseTaskId());
		// Always sent, as "true" or "false".
		mAccess.setRequestParameter("isAfter", Boolean.toString(param.isIsAfter()));

		XmlElement root = XmlRootParser.getRoot(mParser, execute());
		GetTaskListResponse res = new GetTaskListResponse();
		ResponseParser.xmlObject2Respose(root, res);
		// On a failure code, res is returned with an empty list and a null total, and the Tasks
		// element is never looked up.
		if (res.getCode() != ApiResponse.CODE_SUCCESS) {
			return res;
		}
		XmlElement tasks = root.getElement("response").getElement(TASKS_KEY);
		// Only a successful reply without Tasks is an error; an empty Tasks element gives an empty
		// list instead.
		if (tasks == null) {
			throw new ServerException("cannot find Tasks tag.");
		}
		res.setTotal(tasks.getAttribute("total"));
		List<TaskItem> items = new ArrayList<TaskItem>();
		// Reads task children by index in document order; three task elements give three items in
		// the same order, and none gives an empty list.
		for (int i = 0; i < tasks.getElementCount(TASK_KEY); i++) {
			items.add(convert2TaskItem(tasks.getElement(TASK_KEY, i)));
		}
		// The response list starts empty, so after this call it holds exactly the items parsed
		// here.
		res.addTaskItems(items);
		return res;
	}

	@Override
	public GetTaskResponse getTask(GetTaskDetailParam param)
			throws HttpException, ConnectionException2, ServerException {
		RequestChecker.checkRequest(param);
		begin("getTaskDetail", param.getSessionId(), param.getProviderNo());
		mAccess.setRequestParameter("taskID", param.getTaskId());
		GetTaskResponse res = new GetTaskResponse();
		// parseTask writes the result code into res and returns null when that code is not
		// success.
		res.setTaskItem(parseTask(execute(), res));
		return res;
	}

	@Override
	public CreateTaskResponse createTask(CreateTaskParam param)
			throws HttpException, ConnectionException2, ServerException {
		RequestChecker.checkRequest(param);
		begin("insertTask", param.getSessionId(), param.getProviderNo());
		setIfNotEmpty("folderID", param.getFolderID());
		// Passes null for repetitionFrom; updateTask is the only caller here that supplies one.
		setTaskParameters(param.getSubject(), param.getBody(), param.isIsComplete(),
				param.getDueDate(), param.getDateReminder(), param.isIsReminder(), null,
				param.getRepeatType(), param.getInterval(), param.getDaysOfWeek());
		CreateTaskResponse res = new CreateTaskResponse();
		res.setTaskItem(parseTask(execute(), res));
		return res;
	}

	@Override
	public TaskModifyResponse updateTask(TaskModifyRequest param)
			throws HttpException, ConnectionException2, ServerException {
		RequestChecker.checkRequest(param);
		begin("updateTask", param.getSessionId(), param.getProviderNo());
		// Unlike createTask, no folderID is sent; the task is identified by taskID.
		mAccess.setRequestParameter("taskID", param.getTaskId());
		setTaskParameters(param.getSubject(), param.getBody(), param.isIsComplete(),
				param.getDueDate(), param.getDateReminder(), param.isIsReminder(),
				param.getRepetitionFrom(), param.getRepeatType(), param.getInterval(),
				param.getDaysOfWeek());
		TaskModifyResponse res = new TaskModifyResponse();
		res.setTaskItem(parseTask(execute(), res));
		return res;
	}

	@Override
	public TaskModifyResponse markComplete(TaskModifyRequest param)
			throws HttpException, ConnectionException2, ServerException {
		RequestChecker.checkRequest(param);
		begin("markCompleteTask", param.getSessionId(), param.getProviderNo());
		mAccess.setRequestParameter("taskID", param.getTaskId());
		// Only the id and the flag are sent; subject, dates and repeat settings are not.
		mAccess.setRequestParameter("isComplete", Boolean.toString(param.isIsComplete()));
		TaskModifyResponse res = new TaskModifyResponse();
		res.setTaskItem(parseTask(execute(), res));
		return res;
	}

	@Override
	public DeleteTaskResponse deleteTask(DeleteTaskParam param)
			throws HttpException, ConnectionException2, ServerException {
		RequestChecker.checkRequest(param);
		begin("deleteTask", param.getSessionId(), param.getProviderNo());
		// A null list sends no taskID; a non-null list passes each id under the same key, and how
		// repeated keys are sent depends on ApiHttpRequest.
		if (param.getTaskIdList() != null) {
			for (String taskId : param.getTaskIdList()) {
				mAccess.setRequestParameter("taskID", taskId);
			}
		}
		XmlElement root = XmlRootParser.getRoot(mParser, execute());
		DeleteTaskResponse res = new DeleteTaskResponse();
		// The result code is not checked before reading Tasks, so deleted ids are collected
		// whenever a Tasks element is present.
		ResponseParser.xmlObject2Respose(root, res);
		List<String> deleted = new ArrayList<String>();
		XmlElement tasks = root.getElement("response").getElement(TASKS_KEY);
		if (tasks != null) {
			for (int i = 0; i < tasks.getElementCount(TASK_KEY); i++) {
				deleted.add(text(tasks.getElement(TASK_KEY, i), "TaskId"));
			}
		}
		// Always set to a list, which is empty when the reply has no Tasks or no task children.
		res.setDeletedItemList(deleted);
		return res;
	}

	/**
	 * Shared by getTask, createTask, updateTask and markComplete; it returns null both for a
	 * failure code and for a successful reply that has no task element.
	 */
	private TaskItem parseTask(String response, ApiResponse res) throws ServerException {
		XmlElement root = XmlRootParser.getRoot(mParser, response);
		ResponseParser.xmlObject2Respose(root, res);
		if (res.getCode() != ApiResponse.CODE_SUCCESS) {
			return null;
		}
		XmlElement task = root.getElement("response").getElement(TASK_KEY);
		return (task != null) ? convert2TaskItem(task) : null;
	}

	/**
	 * Any missing child element gives null, dates are converted by DateUtil.convertStringToDate,
	 * and the four flags fall back to false through StringUtils.toBoolean.
	 */
	private static TaskItem convert2TaskItem(XmlElement e) {
		TaskItem item = new TaskItem();
		item.setTaskId(text(e, "TaskId"));
		item.setSubject(text(e, "Subject"));
		item.setBody(text(e, "Body"));
		item.setCreateDate(DateUtil.convertStringToDate(text(e, "DateTimeCreated")));
		item.setDueDate(DateUtil.convertStringToDate(text(e, "DueDate")));
		item.setReminderDate(DateUtil.convertStringToDate(text(e, "ReminderDate")));
		item.setRepetitionFrom(DateUtil.convertStringToDate(text(e, "RepetitionFrom")));
		item.setComplete(StringUtils.toBoolean(text(e, "IsComplete"), false));
		item.setReminder(StringUtils.toBoolean(text(e, "IsReminder"), false));
		item.setRecurring(StringUtils.toBoolean(text(e, "IsRecurring"), false));
		item.setAllProperties(StringUtils.toBoolean(text(e, "IsAllProperties"), false));
		String repeatType = text(e, "RepeatType");
		// A repeat item is built only when a RepeatType element exists, with 1 given to
		// StringUtils.toInt as the fallback for Interval.
		if (repeatType != null) {
			item.setTaskRepeatItem(new TaskRepeatItem(repeatType,
					StringUtils.toInt(text(e, "Interval"), 1), text(e, "DaysOfWeek")));
		}
		// Attachments come as in a mail: <attachs><attach fileNo=".." ...>name</attach></attachs>.
		XmlElement attachs = e.getElement("attachs");
		// Each attach child is added to the list that the item already owns, in document order.
		if (attachs != null) {
			for (int i = 0; i < attachs.getElementCount("attach"); i++) {
				item.getAttachItemList().add(convert2AttachItem(attachs.getElement("attach", i)));
			}
		}
		return item;
	}

	/**
	 * Reads attributes with fallbacks: fileNo -1, size 0, page 0, and false for conv and
	 * zipExpand; the file name comes from the element text and status is kept as raw text.
	 */
	private static AttachItem convert2AttachItem(XmlElement child) {
		AttachItem attach = new AttachItem();
		attach.setConvert(StringUtils.toBoolean(child.getAttribute("conv"), false));
		attach.setFileNo(StringUtils.toInt(child.getAttribute("fileNo"), -1));
		attach.setSize(StringUtils.toInt(child.getAttribute("size"), 0));
		attach.setPage(StringUtils.toInt(child.getAttribute("page"), 0));
		attach.setFilename(child.getText());
		attach.setAttachStatus(child.getAttribute("status"));
		attach.setZipExpand(StringUtils.toBoolean(child.getAttribute("zipExpand"), false));
		return attach;
	}

	private void setTaskParameters(String subject, String body, boolean complete, Date dueDate,
			Date reminderDate, boolean reminder, Date repetitionFrom, String repeatType,
			int interval, String daysOfWeek) {
		// subject and body are set even when null or empty, unlike the optional fields below.
		mAccess.setRequestParameter("subject", subject);
		mAccess.setRequestParameter("body", body);
		mAccess.setRequestParameter("isComplete", Boolean.toString(complete));
		setIfNotEmpty("dueDate", DateUtil.parseDateToString(dueDate));
		mAccess.setRequestParameter("isReminder", Boolean.toString(reminder));
		// The reminder date is looked at only when reminder is true, so a date given with reminder
		// false is dropped.
		if (reminder) {
			setIfNotEmpty("reminderDate", DateUtil.parseDateToString(reminderDate));
		}
		setIfNotEmpty("repetitionFrom", DateUtil.parseDateToString(repetitionFrom));
		// Repeat settings go only with a non-empty repeatType; the interval is then always sent,
		// so 0 becomes "0".
		if (!StringUtils.isEmpty(repeatType)) {
			mAccess.setRequestParameter("repeatType", repeatType);
			mAccess.setRequestParameter("interval", Integer.toString(interval));
			setIfNotEmpty("daysOfWeek", daysOfWeek);
		}
	}

	/**
	 * Returns null for a missing child, which the callers turn into null fields or default values.
	 */
	private static String text(XmlElement parent, String name) {
		XmlElement child = parent.getElement(name);
		return (child != null) ? child.getText() : null;
	}

	private void begin(String action, String sessionId, int providerNo) {
		mAccess.setMethod(ApiHttpRequest.METHOD_POST);
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction(action);
		// Clearing after the method and action are set, and before the session id and provider
		// number are added, keeps parameters from an earlier call from leaking into this one.
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", Integer.toString(providerNo));
	}

	/**
	 * Skips the key entirely, rather than sending an empty value, when StringUtils.isEmpty is
	 * true.
	 */
	private void setIfNotEmpty(String key, String value) {
		if (!StringUtils.isEmpty(value)) {
			mAccess.setRequestParameter(key, value);
		}
	}

	private String execute() throws HttpException {
		String response = mAccess.doExecute();
		// A null body is treated as an HTTP failure and reported with the status code; a status of
		// 500 gives "Http Error : [500]".
		if (response == null) {
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}
		return response;
	}
}
