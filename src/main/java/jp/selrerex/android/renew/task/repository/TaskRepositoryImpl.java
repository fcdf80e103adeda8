package jp.selrerex.android.renew.task.repository;

import io.reactivex.Observable;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.task.remote.TaskReader;
import jp.selrerex.common.data.task.DeleteTaskParam;
import jp.selrerex.common.data.task.DeleteTaskResponse;
import jp.selrerex.common.data.task.GetTaskDetailParam;
import jp.selrerex.common.data.task.GetTaskListParam;
import jp.selrerex.common.data.task.GetTaskListResponse;
import jp.selrerex.common.data.task.GetTaskResponse;
import jp.selrerex.common.data.task.TaskDataAccess;

/**
 * Implements TaskReader's delete, detail and list operations by calling the matching
 * TaskDataAccess method. Each call is made only when the Observable is subscribed, and its single
 * result is emitted as one item.
 */
public class TaskRepositoryImpl implements TaskReader {

    @Override
    public Observable<DeleteTaskResponse> deleteTask(DeleteTaskParam param) {
        // The data-access instance is fetched inside the lambda on every subscription rather than
        // cached in this object.
        return Observable.defer(() -> Observable.just(SelrerexRenewApplicationCore.getInstance()
                .getDataAccessController()
                .getInstance(TaskDataAccess.class)
                .deleteTask(param)));
    }

    @Override
    public Observable<GetTaskResponse> getTaskDetail(GetTaskDetailParam param) {
        // getTaskDetail maps to TaskDataAccess.getTask and passes the parameter through unchanged.
        return Observable.defer(() -> Observable.just(SelrerexRenewApplicationCore.getInstance()
                .getDataAccessController()
                .getInstance(TaskDataAccess.class)
                .getTask(param)));
    }

    @Override
    public Observable<GetTaskListResponse> getTaskList(GetTaskListParam param) {
        // If getTaskList throws, defer delivers the exception as onError. A null response also
        // ends in an error, because just rejects null.
        return Observable.defer(() -> Observable.just(SelrerexRenewApplicationCore.getInstance()
                .getDataAccessController()
                .getInstance(TaskDataAccess.class)
                .getTaskList(param)));
    }
}
