/*
 * Copies a GetTaskListRequest into a GetTaskListParam and returns TaskReader.getTaskList's
 * Observable unchanged. The injected CompositeDisposable goes to the UseCase base.
 */
package jp.selrerex.android.renew.task.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.task.remote.TaskReader;
import jp.selrerex.common.data.task.GetTaskListParam;
import jp.selrerex.common.data.task.GetTaskListResponse;

public class GetTaskListUseCase extends UseCase<GetTaskListResponse, GetTaskListRequest> {

    TaskReader taskRepository;

    @Inject
    public GetTaskListUseCase(CompositeDisposable compositeDisposable, TaskReader taskRepository) {
        super(compositeDisposable);
        this.taskRepository = taskRepository;
    }

    @Override
    protected Observable<GetTaskListResponse> buildUseCaseObservable(GetTaskListRequest params) {

        // baseTaskId and isAfter go last and in that order. A null folderId or baseTaskId is
        // forwarded without checks.
        GetTaskListParam getTasksParam = new GetTaskListParam(params.sessionId, params.providerNo,
                params.folderId, params.baseTaskId, params.isAfter);

        return taskRepository.getTaskList(getTasksParam);
    }
}
