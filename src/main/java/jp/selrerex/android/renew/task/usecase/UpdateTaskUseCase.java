/*
 * Copies every field of an UpdateTaskRequest into the long form of TaskModifyRequest and returns
 * the Observable from TaskWriter.updateTask with no added operators.
 */
package jp.selrerex.android.renew.task.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.task.remote.TaskWriter;
import jp.selrerex.common.data.task.TaskModifyRequest;
import jp.selrerex.common.data.task.TaskModifyResponse;

public class UpdateTaskUseCase extends UseCase<TaskModifyResponse, UpdateTaskRequest> {

    TaskWriter modifyTaskRepository;

    @Inject
    public UpdateTaskUseCase(CompositeDisposable compositeDisposable, TaskWriter modifyTaskRepository) {
        super(compositeDisposable);
        this.modifyTaskRepository = modifyTaskRepository;
    }

    @Override
    protected Observable<TaskModifyResponse> buildUseCaseObservable(UpdateTaskRequest params) {

        // This constructor takes isReminder before isComplete and repetitionFrom after
        // dateReminder. The argument is positional, so swapping either boolean pair still compiles
        // silently.
        TaskModifyRequest request = new TaskModifyRequest(params.sessionId, params.providerNo,
                params.taskId, params.subject, params.body, params.dueDate, params.dateReminder,
                params.repetitionFrom, params.isReminder, params.isComplete,
                params.repeatType, params.interval, params.daysOfWeek);

        return modifyTaskRepository.updateTask(request);

    }
}
