/*
 * Updates a memo by converting UpdateMemoRequest to the common-layer request of the same name and
 * delegating to MemoRepository.updateMemmo.
 */
package jp.selrerex.android.renew.memo.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.memo.domain.MemoRepository;
import jp.selrerex.common.data.memo.UpdateMemoResponse;

public class UpdateMemoUseCase extends UseCase<UpdateMemoResponse, UpdateMemoRequest> {

    MemoRepository memoRepository;

    @Inject
    public UpdateMemoUseCase(CompositeDisposable postExecutionThread,
                             MemoRepository memoRepository) {
        super(postExecutionThread);
        this.memoRepository = memoRepository;
    }

    @Override
    protected Observable<UpdateMemoResponse> buildUseCaseObservable(UpdateMemoRequest params) {
        // Qualified because the simple name refers to this package's UpdateMemoRequest. The call
        // must use the interface's exact spelling, updateMemmo.
        return memoRepository.updateMemmo(new jp.selrerex.common.data.memo.UpdateMemoRequest(params.sessionId,
                params.providerNo, params.folderId, params.memoId, params.content));
    }

}
