package jp.selrerex.android.renew.task.remote;

import io.reactivex.ab;

import jp.selrerex.common.data.task.CreateTaskParam;
import jp.selrerex.common.data.task.CreateTaskResponse;
import jp.selrerex.common.data.task.TaskModifyRequest;
import jp.selrerex.common.data.task.TaskModifyResponse;

/**
 * Write operations on tasks; updateTask and markComplete take the same request type and return the
 * same response type.
 */
public interface TaskWriter {

    ab<CreateTaskResponse> createTask(CreateTaskParam param);

    ab<TaskModifyResponse> updateTask(TaskModifyRequest param);

    ab<TaskModifyResponse> markComplete(TaskModifyRequest param);

}
