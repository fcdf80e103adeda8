package jp.selrerex.android.ui.view.container;

public interface TabSelectedListener
{
    /**
     * tabの選択時に呼び出される
     * @param tabId タブのid
     */
    boolean onTabSelected(String tabId);
}
