/*
 * Loads a memo list by turning GetMemoListRequest into the common MemoListRequest and returning
 * the Observable from MemoRepository.getMemoList.
 */
package jp.selrerex.android.renew.memo.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.memo.domain.MemoRepository;
import jp.selrerex.common.data.memo.MemoListRequest;
import jp.selrerex.common.data.memo.MemoListResponse;

public class GetMemoListUseCase extends UseCase<MemoListResponse, GetMemoListRequest> {

    MemoRepository memoRepository;

    @Inject
    public GetMemoListUseCase(CompositeDisposable postExecutionThread,
                              MemoRepository memoRepository) {
        super(postExecutionThread);
        this.memoRepository = memoRepository;
    }

    @Override
    protected Observable<MemoListResponse> buildUseCaseObservable(GetMemoListRequest params) {
        // All four values pass through unchanged, including a null baseMemoId if the caller
        // supplied one.
        return memoRepository.getMemoList(new MemoListRequest(params.sessionId,
                params.providerNo, params.folderId, params.baseMemoId));
    }

}
