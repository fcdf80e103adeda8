package jp.selrerex.android.renew.task.repository;

import io.reactivex.ab;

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
 * This class has no fields. Every call resolves TaskDataAccess from the application core again,
 * inside the lambda handed to defer.
 */
public class TaskRepositoryImpl implements TaskReader {

    @Override
    public ab<DeleteTaskResponse> deleteTask(DeleteTaskParam param) {
        // No delete request is made when this method returns, only when the lambda is invoked.
        return ab.defer(() -> ab.just(SelrerexRenewApplicationCore.getInstance()
                .getDataAccessController()
                .getInstance(TaskDataAccess.class)
                .deleteTask(param)));
    }

    @Override
    public ab<GetTaskResponse> getTaskDetail(GetTaskDetailParam param) {
        // The detail response comes from getTask, called with the detail param as given.
        return ab.defer(() -> ab.just(SelrerexRenewApplicationCore.getInstance()
                .getDataAccessController()
                .getInstance(TaskDataAccess.class)
                .getTask(param)));
    }

    @Override
    public ab<GetTaskListResponse> getTaskList(GetTaskListParam param) {
        return ab.defer(() -> ab.just(SelrerexRenewApplicationCore.getInstance()
                .getDataAccessController()
                .getInstance(TaskDataAccess.class)
                .getTaskList(param)));
    }
}
