/*
 * Wraps the session id and provider number in a FolderSearchRequest, a type from the mail data
 * package. It returns the MenuResponse Observable from TaskTreeRepository with no added operators.
 */
package jp.selrerex.android.renew.task.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.task.remote.TaskTreeRepository;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;

public class GetTaskTreeUseCase extends UseCase<MenuResponse, GetTaskTreeRequest> {

    private TaskTreeRepository taskTreeRepository;

    @Inject
    public GetTaskTreeUseCase(CompositeDisposable compositeDisposable, TaskTreeRepository taskTreeRepository) {
        super(compositeDisposable);
        this.taskTreeRepository = taskTreeRepository;
    }

    @Override
    protected Observable<MenuResponse> buildUseCaseObservable(GetTaskTreeRequest params) {
        FolderSearchRequest request = new FolderSearchRequest(params.sessionId, params.providerNo);

        // The repository's getTaskList is the call that yields the MenuResponse here.
        return taskTreeRepository.getTaskList(request);

    }
}
