package jp.selrerex.android.ui;

/**
 * 表示モードを表すクラス
 * ブラウザとしての表示の場合はBROWSER_MODE,添付ファイル選択の表示の場合はAPPENDIX_MODEを設定する
 *
 */
public enum ViewMode {
	/** ブラウザとしての表示 */
	BROWSER_MODE,
	/** 添付ファイル選択の表示 */
	APPENDIX_MODE
}
