/*
 * Declares the calls that create or change tasks. updateTask and markComplete use the same
 * TaskModifyRequest and TaskModifyResponse types, and each call returns an RxJava Observable.
 */
package jp.selrerex.android.renew.task.remote;

import io.reactivex.Observable;

import jp.selrerex.common.data.task.CreateTaskParam;
import jp.selrerex.common.data.task.CreateTaskResponse;
import jp.selrerex.common.data.task.TaskModifyRequest;
import jp.selrerex.common.data.task.TaskModifyResponse;

public interface TaskWriter {

    Observable<CreateTaskResponse> createTask(CreateTaskParam param);

    Observable<TaskModifyResponse> updateTask(TaskModifyRequest param);

    Observable<TaskModifyResponse> markComplete(TaskModifyRequest param);

}
