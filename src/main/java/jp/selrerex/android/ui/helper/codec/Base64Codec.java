/*
 * Thin static wrappers over android.util.Base64: decode uses the default alphabet and skips line
 * breaks, and encodeBytes writes one unbroken line.
 */
package jp.selrerex.android.ui.helper.codec;

import android.util.Base64;

/**
 * Base64の符号化・復号
 */
public final class Base64Codec {

	private Base64Codec() {
	}

	/**
	 * Base64文字列を復号する. 改行や空白は読み飛ばす.
	 *
	 * @throws IllegalArgumentException 不正なBase64文字列の場合
	 */
	public static byte[] decode(String encoded) {
		return Base64.decode(encoded, Base64.DEFAULT);
	}

	/**
	 * バイト列をBase64文字列(改行なし)に符号化する
	 */
	public static String encodeBytes(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}
}
