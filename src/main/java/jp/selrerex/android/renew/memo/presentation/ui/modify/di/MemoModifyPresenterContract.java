/*
 * Operations a memo edit view calls on its presenter: create, update and delete requests, getting
 * and setting the memo being edited, and a check for add-versus-edit mode.
 */
package jp.selrerex.android.renew.memo.presentation.ui.modify.di;

import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.common.data.memo.MemoItem;

public interface MemoModifyPresenterContract extends Presenter<MemoModifyView> {

    void createMemo(String accessToken, int userId, String udid, String content);

    void deleteItem(String accessToken, int userId, String udid, MemoItem memoItem);

    MemoItem getMemoItem();

    boolean isAddNew();

    void setMemoItem(MemoItem memoItem);

    void updateMemo(String accessToken, int userId, String udid, String content);
}
