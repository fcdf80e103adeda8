/*
 * Callback for the positions of items added to a list.
 */
package jp.selrerex.msteam.presentation.ui.chat2;

public interface ItemInsertListener<T> {
    void onItemInsert(int position, T item);

    void onItemBatchInsert(int position, int itemCount);
}
