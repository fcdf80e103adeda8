package jp.selrerex.android.renew.memo.data;

import io.reactivex.ab;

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
    public ab<MenuResponse> getMemoMenu(FolderSearchRequest request) {
        return ab.defer(() -> {
            MemoService ms = SelrerexRenewApplicationCore.getInstance()
                    .getDataAccessController().getInstance(MemoService.class);
            // Nothing is caught here, unlike MemoRepositoryImpl, so an exception from getMenuTree
            // is not turned into ab.error by this class.
            MenuResponse response = ms.getMenuTree(request);
            return ab.just(response);
        });
    }
}
