/*
 * Builds a GetTaskDetailParam from the request's session id, provider number and task id. It
 * returns TaskReader.getTaskDetail's Observable with no added operators, so the reader's emissions
 * and errors are what callers get.
 */
package jp.selrerex.android.renew.task.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.task.remote.TaskReader;
import jp.selrerex.common.data.task.GetTaskDetailParam;
import jp.selrerex.common.data.task.GetTaskResponse;

public class GetTaskDetailUseCase extends UseCase<GetTaskResponse, GetTaskDetailRequest> {

    private TaskReader taskRepository;

    @Inject
    public GetTaskDetailUseCase(CompositeDisposable compositeDisposable, TaskReader taskRepository) {
        super(compositeDisposable);
        this.taskRepository = taskRepository;
    }

    @Override
    protected Observable<GetTaskResponse> buildUseCaseObservable(GetTaskDetailRequest params) {
        GetTaskDetailParam getTaskParam = new GetTaskDetailParam(params.sessionId, params.providerNo,
                params.taskId);

        return taskRepository.getTaskDetail(getTaskParam);
    }
}
