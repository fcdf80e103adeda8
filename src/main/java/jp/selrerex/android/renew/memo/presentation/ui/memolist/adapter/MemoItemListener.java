package jp.selrerex.android.renew.memo.presentation.ui.memolist.adapter;

/**
 * MemoItemListener for adapter
 *
 * @param <T> parameter for onItemClick and onItemDelete, currently is MemoItem
 */
public interface MemoItemListener<T> {
  /**
   * Called when a memo item is clicked outside of bulk mode.
   *
   * @param item for selected memo item
   */
  void onItemClick(T item);

  /**
   * Called when the delete action of a memo item is tapped.
   *
   * @param item for selected memo item
   */
  void onItemDelete(T item);

  /* Called when selected item for bulk mode was change */
  void onItemSelectChange(boolean isSelect);

  /* Called when bulk mode start working */
  void onStartBulkMode();
}
