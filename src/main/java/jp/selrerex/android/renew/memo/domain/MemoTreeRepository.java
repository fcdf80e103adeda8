/*
 * Contract for fetching the memo folder menu as an Observable of MenuResponse built from a
 * FolderSearchRequest.
 */
package jp.selrerex.android.renew.memo.domain;

import io.reactivex.Observable;

import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;

public interface MemoTreeRepository {

    Observable<MenuResponse> getMemoMenu(FolderSearchRequest mMenuRequest);
}
