/*
 * Implements TaskWriter by passing create, complete and update requests to the TaskDataAccess
 * obtained from the application core's data-access controller. Each synchronous result is emitted
 * as a single Observable item, and because each call is deferred, it runs once per subscription.
 */
package jp.selrerex.android.renew.task.repository;

import io.reactivex.Observable;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.task.remote.TaskWriter;
import jp.selrerex.common.data.task.CreateTaskParam;
import jp.selrerex.common.data.task.CreateTaskResponse;
import jp.selrerex.common.data.task.TaskDataAccess;
import jp.selrerex.common.data.task.TaskModifyRequest;
import jp.selrerex.common.data.task.TaskModifyResponse;

public class ModifyTaskRepositoryImpl implements TaskWriter {

    @Override
    public Observable<CreateTaskResponse> createTask(CreateTaskParam param) {
        // Without defer, just would evaluate its argument at once, running the request on the
        // caller's thread when the Observable is built, not on the subscriber's scheduler. If the
        // response is null, just throws, and defer turns that into an error signal.
        return Observable.defer(() -> Observable.just(SelrerexRenewApplicationCore.getInstance()
                .getDataAccessController()
                .getInstance(TaskDataAccess.class)
                .createTask(param)));

    }

    @Override
    public Observable<TaskModifyResponse> markComplete(TaskModifyRequest param) {
        // The controller lookup runs again inside each subscription, so no data-access object is
        // held by this class.
        return Observable.defer(() -> Observable.just(SelrerexRenewApplicationCore.getInstance()
                .getDataAccessController().getInstance(TaskDataAccess.class)
                .markComplete(param)));
    }

    @Override
    public Observable<TaskModifyResponse> updateTask(TaskModifyRequest param) {
        return Observable.defer(() -> Observable.just(SelrerexRenewApplicationCore.getInstance()
                .getDataAccessController().getInstance(TaskDataAccess.class)
                .updateTask(param)));
    }
}
