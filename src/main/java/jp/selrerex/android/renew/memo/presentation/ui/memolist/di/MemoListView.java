package jp.selrerex.android.renew.memo.presentation.ui.memolist.di;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;

public interface MemoListView extends LoadingView {
    /**
     * Tell to hide progress dialog.
     */
    void hideProgressDialog();

    void onDeleteMemoItemSuccess(int position);

    void onDeleteMemoSuccess(boolean isMultipleSelect);

    /**
     * endIndex is the number of items inserted at fromIndex. A single insert at the top sends (0, 1).
     */
    void onGetMemoListSuccess(int fromIndex, int endIndex);

    void onHideReloadButton();

    void onShowReloadButton();

    /**
     * Tell to show progress dialog.
     */
    void showProgressDialog();
}
