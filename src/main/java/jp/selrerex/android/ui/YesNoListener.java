package jp.selrerex.android.ui;

/**
 * 1:1の選択ダイアログのハンドラー
 *
 */
public interface YesNoListener {
	/** OK選択時のリスナー呼び出し */
	public void performYes();
	/** CANCEL選択時のリスナー呼び出し */
	public void performNo();
}
