package jp.selrerex.android.ui.view;

public interface TabClickListener {
	/**
	 * タブがクリックされた時に実行されます。
	 * @param tab 選択されたタブのインデックス
	 */
	public void onTabClick(int tab);
}
