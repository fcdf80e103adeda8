package jp.selrerex.android.ui.view;

/**
 * 画面表示モードを表す。
 * 
 */
public enum Mode {
	/**
	 * 単一選択モード
	 */
	MODE_SELECT_SINGLE,

	/**
	 * 複数選択モード
	 */
	MODE_SELECT_MULTIPLE,

	/**
	 * 閲覧画面モード
	 */
	MODE_DISPLAY
}
