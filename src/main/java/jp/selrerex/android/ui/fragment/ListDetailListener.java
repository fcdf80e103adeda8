package jp.selrerex.android.ui.fragment;

import android.content.Intent;

/**
 * リストFragmentで使用し、リスト選択結果と
 * リスト状態の変更結果を通知する
 */
public interface ListDetailListener {
    /**
     * 選択された項目を詳細表示画面へ渡す
     * @param arg_intent 選択された項目
     */
    public void showDetailContent(Intent arg_intent);

    /**
     * リスト表示状態が変更された場合に呼び出される
     */
    public void onListDataChanged();
}
