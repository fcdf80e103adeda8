/*
 * Declares the task operations that are sent to the Task.do action file: folder menus, and
 * reading, creating, changing and deleting tasks. Each method takes one request object and returns
 * one response object. Transport and server failures reach the caller as HttpException,
 * ConnectionException2 or ServerException.
 */
package jp.selrerex.common.data.task;

import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

/**
 * タスク(Task.do)のAPI
 */
public interface TaskDataAccess {

	/**
	 * The action file the implementation sets for every call, including the menu tree request it
	 * hands to MailApiClient.
	 */
	public static final String ACTION_FILE = "Task.do";

	public MenuResponse getMenuTree(FolderSearchRequest request)
			throws HttpException, ConnectionException2, ServerException;

	/**
	 * Failure codes come back inside the response, but a successful reply that has no Tasks
	 * element throws ServerException.
	 */
	public GetTaskListResponse getTaskList(GetTaskListParam param)
			throws HttpException, ConnectionException2, ServerException;

	public GetTaskResponse getTask(GetTaskDetailParam param)
			throws HttpException, ConnectionException2, ServerException;

	public CreateTaskResponse createTask(CreateTaskParam param)
			throws HttpException, ConnectionException2, ServerException;

	/**
	 * updateTask and markComplete share one request type; in TaskDataAccessImpl, markComplete
	 * sends only the task id and the completion flag.
	 */
	public TaskModifyResponse updateTask(TaskModifyRequest param)
			throws HttpException, ConnectionException2, ServerException;

	public TaskModifyResponse markComplete(TaskModifyRequest param)
			throws HttpException, ConnectionException2, ServerException;

	/**
	 * The returned list names the ids that the reply reports as deleted, which may differ from the
	 * ids that were requested.
	 */
	public DeleteTaskResponse deleteTask(DeleteTaskParam param)
			throws HttpException, ConnectionException2, ServerException;
}
