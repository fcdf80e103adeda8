package jp.selrerex.android.ui.view;

/**
 * 一覧画面の遷移モードです。
 */
public enum EntityListMode {
	MODE_SELECT_SINGLE,		// 単一選択モードです。
	MODE_SELECT_MULTIPLE,	// 複数選択モードです。
	MODE_DISPLAY;			// 表示モードです。
}
