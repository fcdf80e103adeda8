/*
 * Loads the memo folder menu through MemoTreeRepository rather than MemoRepository. It reuses the
 * mail package's FolderSearchRequest and MenuResponse types.
 */
package jp.selrerex.android.renew.memo.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.memo.domain.MemoTreeRepository;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;

public class GetMemoMenuUseCase extends UseCase<MenuResponse, GetMemoMenuRequest>{

    private MemoTreeRepository memoTreeRepository;

    @Inject
    public GetMemoMenuUseCase(CompositeDisposable postExecutionThread, MemoTreeRepository memoTreeRepository) {
        super(postExecutionThread);
        this.memoTreeRepository = memoTreeRepository;
    }

    @Override
    protected Observable<MenuResponse> buildUseCaseObservable(GetMemoMenuRequest params) {
        // Only the session ID and provider number are needed here, and the request type comes from
        // the mail data package.
        FolderSearchRequest folderSearchRequest = new FolderSearchRequest(params.sessionId, params.providerNo);
        return memoTreeRepository.getMemoMenu(folderSearchRequest);
    }
}
