package jp.selrerex.android.ui.util;

/**
 * splitParam calls this for each value, with the key already lower-cased.
 */
interface OnTabClickListener {
	/**
	 * デコードした値を戻す
	 * @param key	キー
	 * @param value	値
	 */
	String decode(String key, String value);
}
