/*
 * Deletes memos by mapping the use-case DeleteMemoRequest onto the common-layer request of the
 * same name. It returns MemoRepository's Observable.
 */
package jp.selrerex.android.renew.memo.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.memo.domain.MemoRepository;
import jp.selrerex.common.data.memo.DeleteMemoResponse;

public class DeleteMemoUseCase extends UseCase<DeleteMemoResponse, DeleteMemoRequest> {

    MemoRepository memoRepository;

    @Inject
    public DeleteMemoUseCase(CompositeDisposable postExecutionThread,
                             MemoRepository memoRepository) {
        super(postExecutionThread);
        this.memoRepository = memoRepository;
    }

    @Override
    protected Observable<DeleteMemoResponse> buildUseCaseObservable(DeleteMemoRequest params) {
        // The qualified name avoids this package's DeleteMemoRequest. A null folderID from the
        // three-argument constructor is forwarded unchanged.
        return memoRepository.deleteMemo(new jp.selrerex.common.data.memo.DeleteMemoRequest(params.sessionId,
                params.providerNo, params.folderID, params.listIds));
    }

}
