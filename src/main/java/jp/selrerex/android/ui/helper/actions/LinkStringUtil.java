/*
 * Two small string helpers for link handling: URL encoding with UTF-8, and removal of a leading
 * scheme prefix.
 */
package jp.selrerex.android.ui.helper.actions;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LinkStringUtil {

	// //////////////////////////////////////////////////////////////////////////
	// constants

	private static final String TAG = "LinkyfyStringUtil";

	// //////////////////////////////////////////////////////////////////////////
	// public methods(static)

	/**
	 * UTF-8でURLエンコードしたテキストを返す
	 * 
	 * @param text
	 *            テキスト
	 * @return エンコーディングした結果
	 */
	public static String getEncodeStr(String text) {
		String ret = text;
		try {
			// Spaces become '+' and other reserved characters become %XX escapes; if the charset
			// were rejected, the input would be returned unencoded.
			ret = URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage());
		}
		return ret;
	}

	/**
	 * 指定スキームを除去した文字列を返す
	 * 
	 * @param str
	 *            対象文字列
	 * @param scheme
	 *            除去するスキーム
	 * @return スキームを除去した結果
	 */
	public static String excludeSchem(String str, String scheme) {
		// Null and empty inputs both give ''. The prefix is removed once and is case-sensitive:
		// 'tel:0312' with 'tel:' gives '0312', while 'TEL:0312' is returned as is.
		if (str == null || str.length() == 0) {
			return "";
		} else {
			return str.startsWith(scheme) ? str.substring(scheme.length())
					: str;
		}
	}

}
