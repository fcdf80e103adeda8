/*
 * Receives the position of a bookmark row whose deletion was confirmed.
 */
package jp.selrerex.android.ui.view;

import java.util.EventListener;

// 削除ボタンがクリックされた際に通知されるリスナー
public interface BookmarkDeleteListener extends EventListener {
    void onDeleteItem(int pos);
}
