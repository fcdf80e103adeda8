/*
 * Builds a TaskModifyRequest from the session id, provider number, task id and completion flag,
 * and returns the Observable from TaskWriter.markComplete. The class carries @Singleton, and its
 * constructor is also called by MarkTaskCompleteUseCaseFactory.
 */
package jp.selrerex.android.renew.task.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;
import javax.inject.Singleton;

import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.task.remote.TaskWriter;
import jp.selrerex.common.data.task.TaskModifyRequest;
import jp.selrerex.common.data.task.TaskModifyResponse;

@Singleton
public class MarkTaskCompleteUseCase extends UseCase<TaskModifyResponse, MarkTaskCompleteRequest> {

    private TaskWriter modifyTaskRepository;

    @Inject
    public MarkTaskCompleteUseCase(CompositeDisposable compositeDisposable, TaskWriter modifyTaskRepository) {
        super(compositeDisposable);
        this.modifyTaskRepository = modifyTaskRepository;
    }

    @Override
    protected Observable<TaskModifyResponse> buildUseCaseObservable(MarkTaskCompleteRequest params) {

        // Uses the four-argument TaskModifyRequest constructor. UpdateTaskUseCase uses the full
        // form of the same type.
        TaskModifyRequest request = new TaskModifyRequest(params.sessionId, params.providerNo, params.taskId, params.isComplete);

        return modifyTaskRepository.markComplete(request);
    }
}
