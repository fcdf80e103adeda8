package jp.selrerex.android.ui.view;

/**
 * エンティティの編集状態を表すモードです。
 *
 */
public enum EditMode {
	READ_ONLY,	// 読み取り専用モード
	CREATE,		// 新規作成モード
	UPDATE	// 編集モード
}
