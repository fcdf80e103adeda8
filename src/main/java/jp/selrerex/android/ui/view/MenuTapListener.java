package jp.selrerex.android.ui.view;

/**
 * ポップアップウィンドウ上からメニューが押された際に通知を行う
 * {@link MenuTapListener} です。
 */
public interface MenuTapListener {
	/**
	 * メニュー押下時処理
	 */
	public void tapedMenu();

}
