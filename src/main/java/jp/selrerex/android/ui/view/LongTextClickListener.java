package jp.selrerex.android.ui.view;

public interface LongTextClickListener {
	/**
	 * 長文テキストが押された時に実行します。
	 * @param label ラベル
	 * @param value 値
	 */
	public void onClick(String label, String value);
}
