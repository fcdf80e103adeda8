/*
 * Declares the task list, detail and delete calls. Each takes a parameter object and returns an
 * RxJava Observable that emits the matching response type.
 */
package jp.selrerex.android.renew.task.remote;

import io.reactivex.Observable;

import jp.selrerex.common.data.task.DeleteTaskParam;
import jp.selrerex.common.data.task.DeleteTaskResponse;
import jp.selrerex.common.data.task.GetTaskDetailParam;
import jp.selrerex.common.data.task.GetTaskListParam;
import jp.selrerex.common.data.task.GetTaskListResponse;
import jp.selrerex.common.data.task.GetTaskResponse;

public interface TaskReader {

    Observable<GetTaskListResponse> getTaskList(GetTaskListParam param);

    Observable<GetTaskResponse> getTaskDetail(GetTaskDetailParam param);

    Observable<DeleteTaskResponse> deleteTask(DeleteTaskParam param);
}
