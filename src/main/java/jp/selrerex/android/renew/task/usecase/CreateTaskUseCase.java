/*
 * Converts a CreateTaskRequest into a CreateTaskParam field by field and returns the Observable
 * from TaskWriter.createTask with no added operators. The injected CompositeDisposable is handed
 * to the UseCase base.
 */
package jp.selrerex.android.renew.task.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.task.remote.TaskWriter;
import jp.selrerex.common.data.task.CreateTaskParam;
import jp.selrerex.common.data.task.CreateTaskResponse;

public class CreateTaskUseCase extends UseCase<CreateTaskResponse, CreateTaskRequest> {

    /**
     * Package-private writer that is set once through the injected constructor.
     */
    TaskWriter modifyTaskRepository;

    @Inject
    public CreateTaskUseCase(CompositeDisposable compositeDisposable, TaskWriter modifyTaskRepository) {
        super(compositeDisposable);
        this.modifyTaskRepository = modifyTaskRepository;
    }

    @Override
    protected Observable<CreateTaskResponse> buildUseCaseObservable(CreateTaskRequest params) {
        // Arguments are positional, and neighbours share types (two Dates, several Strings, two
        // booleans), so a swapped pair still compiles. Keep this order in step with
        // CreateTaskRequest.
        CreateTaskParam createTaskParam = new CreateTaskParam(params.sessionId, params.providerNo,
                params.folderID, params.subject, params.body, params.isComplete, params.dueDate,
                params.dateReminder , params.isReminder, params.repeatType, params.interval,
                params.daysOfWeek);

        return modifyTaskRepository.createTask(createTaskParam);

    }
}
