package jp.selrerex.android.renew.memo.data;

import io.reactivex.Observable;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.memo.domain.MemoTreeRepository;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.memo.MemoService;

/**
 * メモツリーリポジトリーの実装クラス
 */
public class MemoTreeRepositoryImpl implements MemoTreeRepository {

    @Override
    public Observable<MenuResponse> getMemoMenu(FolderSearchRequest request) {
        return Observable.defer(() -> {
            MemoService ms = SelrerexRenewApplicationCore.getInstance()
                    .getDataAccessController().getInstance(MemoService.class);
            // Nothing is caught here, unlike MemoRepositoryImpl, so an exception from getMenuTree
            // is not turned into Observable.error by this class.
            MenuResponse response = ms.getMenuTree(request);
            return Observable.just(response);
        });
    }
}
