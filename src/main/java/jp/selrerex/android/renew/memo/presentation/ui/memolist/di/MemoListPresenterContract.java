/*
 * Presenter operations for the memo list: local insert and removal of one memo, state reset,
 * loading by session id, and deletion of one or many memos.
 */
package jp.selrerex.android.renew.memo.presentation.ui.memolist.di;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.common.data.memo.MemoItem;

public interface MemoListPresenterContract extends
        Presenter<MemoListView> {

    void addItemToList(MemoItem memoItem);

    void clearData();

    void deleteItems(String accessToken, List<MemoItem> memoItemList);

    void deleteItems(String accessToken, MemoItem memoItem);

    void getMemoList(String sessionId);

    void removeItemFromList(MemoItem memoItem);
}
