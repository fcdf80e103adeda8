/*
 * Creates a memo by converting the use-case request into the common data request and delegating to
 * MemoRepository. The repository's Observable is returned unchanged.
 */
package jp.selrerex.android.renew.memo.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.memo.domain.MemoRepository;
import jp.selrerex.common.data.memo.CreateMemoResponse;

public class CreateMemoUseCase extends UseCase<CreateMemoResponse, CreateMemoRequest> {

    private MemoRepository memoRepository;

    @Inject
    public CreateMemoUseCase(CompositeDisposable postExecutionThread, MemoRepository memoRepository) {
        super(postExecutionThread);
        this.memoRepository = memoRepository;
    }

    @Override
    protected Observable<CreateMemoResponse> buildUseCaseObservable(CreateMemoRequest params) {
        // Fully qualified because the simple name CreateMemoRequest resolves to this package's
        // use-case class. Arguments go in constructor order: session, provider, folder, date,
        // content.
        return memoRepository.createMemo(new jp.selrerex.common.data.memo.CreateMemoRequest(params.sessionId,
                params.providerNo, params.folderId, params.createdDate, params.content));
    }
}
