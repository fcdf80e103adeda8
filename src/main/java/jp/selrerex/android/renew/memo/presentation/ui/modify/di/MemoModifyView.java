/*
 * Callbacks the presenter invokes when create, delete or update succeed, on top of the loading
 * indicators inherited from LoadingView.
 */
package jp.selrerex.android.renew.memo.presentation.ui.modify.di;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;
import jp.selrerex.common.data.memo.MemoItem;

public interface MemoModifyView extends LoadingView {
    void onCreateMemoSucess(MemoItem item);

    void onDeleteMemoSuccess(MemoItem memoItem);

    void onUpdateMemoSuccess();

}
