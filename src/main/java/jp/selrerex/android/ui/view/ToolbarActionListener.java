/*
 * Callback run by ToolbarItem.fireAction when an enabled item is tapped.
 */
package jp.selrerex.android.ui.view;

public interface ToolbarActionListener {
    /**
     * 項目を選択した際のイベントを通知する。
     */
    public void onActionFired();
}
