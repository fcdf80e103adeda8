/*
 * Maps a DeleteTaskRequest onto a DeleteTaskParam and returns the Observable from the injected
 * TaskReader's deleteTask with no added operators. The delete goes through the reader, not
 * TaskWriter.
 */
package jp.selrerex.android.renew.task.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.task.remote.TaskReader;
import jp.selrerex.common.data.task.DeleteTaskParam;
import jp.selrerex.common.data.task.DeleteTaskResponse;

public class DeleteTaskUseCase extends UseCase<DeleteTaskResponse, DeleteTaskRequest> {

    private TaskReader taskRepository;

    @Inject
    public DeleteTaskUseCase(CompositeDisposable compositeDisposable, TaskReader taskRepository) {
        super(compositeDisposable);
        this.taskRepository = taskRepository;
    }

    @Override
    protected Observable<DeleteTaskResponse> buildUseCaseObservable(DeleteTaskRequest params) {
        DeleteTaskParam param = new DeleteTaskParam(params.sessionId, params.providerNo,
                params.taskIdList);
        // The session id, provider number and id list pass through unchanged, and an empty list is
        // forwarded as it is.
        return taskRepository.deleteTask(param);
    }
}
