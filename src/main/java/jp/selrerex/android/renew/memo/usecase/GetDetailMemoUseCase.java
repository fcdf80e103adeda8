/*
 * Fetches one memo's details by building a MemoDetailRequest from the use-case params. It returns
 * the Observable from MemoRepository.getDetailMemo.
 */
package jp.selrerex.android.renew.memo.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.memo.domain.MemoRepository;
import jp.selrerex.common.data.memo.MemoDetailRequest;
import jp.selrerex.common.data.memo.MemoDetailResponse;

public class GetDetailMemoUseCase extends UseCase<MemoDetailResponse, GetDetailMemoRequest> {

    MemoRepository memoRepository;

    @Inject
    public GetDetailMemoUseCase(CompositeDisposable postExecutionThread,
                                MemoRepository memoRepository) {
        super(postExecutionThread);
        this.memoRepository = memoRepository;
    }

    @Override
    protected Observable<MemoDetailResponse> buildUseCaseObservable(GetDetailMemoRequest params) {
        // This package has no class named MemoDetailRequest, so the common class is imported
        // rather than qualified. Argument order is session, provider, folder, memo ID.
        return memoRepository.getDetailMemo(new MemoDetailRequest(params.sessionId,
                params.providerNo, params.folderID, params.memoID));
    }

}
