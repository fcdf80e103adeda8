package jp.selrerex.common.util;

import java.util.Random;
import java.util.Vector;

/**
 * 文字列ユーティリティ
 */
public class StringUtils {

	/**
	 * 指定した文字数からランダムで文字列を生成します。
	 * 
	 * @param length 文字数
	 * @return 生成した文字列
	 */
	public static String generateRandomString(int length) {
		Random random = new Random();
		// Each character is drawn independently and uniformly from these 36 digits and uppercase
		// letters. A length of 0 gives "", and a negative length makes the StringBuilder
		// constructor throw.
		char[] dict = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
		StringBuilder str = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			str.append(dict[random.nextInt(dict.length)]);
		}
		return str.toString();
	}

	/**
	 * 空文字か否かを判定します。
	 * 
	 * @param str 判定文字列
	 * @return 空文字ならtrue、そうでないならfalse
	 */
	public static boolean isEmpty(String str) {
		return (str == null || str.length() == 0);
	}

	/**
	 * 対象文字列が数値か否かを判別します。
	 *
	 * @param str 判別対象文字列
	 * @return true:数値文字列 false:数値文字列以外
	 */
	public static boolean isNumeric(String str) {
		try {
			// Only values that fit in an int count. "2147483648" and "1.5" give false, and so does
			// null, because parseInt throws NumberFormatException for it.
			Integer.parseInt(str);
		} catch (NumberFormatException e) {
			return false;
		}

		return true;
	}

	/**
	 * 文字列をセパレータで結合して返却します。
	 * 末尾にもセパレータが付加されます。
	 * 
	 * @param strs 結合対象文字列
	 * @param separator 結合時のセパレータ
	 * @return 結合した文字列
	 */
	public static String join(String[] strs, String separator) {
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < strs.length; i++) {
			if (i != 0) buff.append(separator);
			buff.append(strs[i]);
		}
		// The separator is also appended after the last element. {"a","b"} with "," gives "a,b,",
		// and an empty array gives just ",".
		buff.append(separator);
		return buff.toString();
	}

	/**
	 * 文字列を置換して結合して返却します。
	 * 
	 * @param text 置換対象となる文字
	 * @param repl 置換前の文字
	 * @param with 置換文字
	 * @return 結合した文字列
	 */
	public static String replace(String text, String repl, String with) {
		StringBuffer buff = new StringBuffer();
		int i = 0;
		for (;;) {
			int k = i;
			// The search resumes after the inserted text, so replacements are never re-scanned.
			// replace("aaa", "aa", "a") gives "aa".
			i = text.indexOf(repl, i);
			if (i < 0) {
				buff.append(text.substring(k));
				break;
			}
			buff.append(text.substring(k, i));
			buff.append(with);
			i += repl.length();
		}

		return buff.toString();
	}

	/**
	 * 文字列を指定した文字で文字列を分割して配列に格納して返却します。
	 * 
	 * @param string 分割対象の文字列
	 * @param delim 分割文字列
	 * @return 分割済み文字列配列
	 */
	public static String[] splitString(String string, String delim) {
		Vector v = new Vector();
		int index = string.indexOf(delim);
		int start = 0;
		// The delimiter is matched literally, not as a regex, and empty pieces are kept. "a,,b,"
		// gives ["a","","b",""], and text without the delimiter gives a one-element array.
		for (; index != -1; start = index + delim.length(), index = string.indexOf(delim, start)) {
			v.addElement(string.substring(start, index));
		}
		v.addElement(string.substring(start));
		String[] array = new String[v.size()];
		for (int i = 0; i < v.size(); i++) {
			array[i] = (String)v.elementAt(i);
		}
		return array;
	}

	/**
	 * 文字列を改行コードで分割します。
	 * "\r\n" を含む場合は "\r\n"、それ以外は "\n" で分割します。
	 * 
	 * @param value 対象文字列
	 * @return 分割済み文字列配列
	 */
	public static String[] splitStringByLinefeedCode(String value) {
		String line;
		// A single "\r\n" anywhere switches the whole string to "\r\n", so any lone "\n" stays
		// inside the pieces.
		if (value.indexOf("\r\n") != -1) {
			line = "\r\n";
		} else {
			line = "\n";
		}
		return splitString(value, line);

	}

	/**
	 * 文字列が指定文字で始まる場合は先頭の1文字を、指定文字で終わる場合は末尾の1文字を取り除きます。
	 * 
	 * @param str 対象文字列
	 * @param key 取り除く文字
	 * @return 取り除いた後の文字列
	 */
	public static String strip(String str, String key) {
		// The start is tested before the end. strip(",", ",") gives "", and the end test then sees
		// the empty string.
		if (str.startsWith(key)) {
			str = str.substring(1, str.length());
		}
		if (str.endsWith(key)) {
			str = str.substring(0, str.length() - 1);
		}
		return str;
	}

	/**
	 * 文字列をブール値に型変換します。
	 * 
	 * @param str 型変換対象文字列
	 * @param defValue 型変換対象文字列がnull/空の場合のデフォルト値
	 * @return 型変換したブール値
	 */
	public static boolean toBoolean(String str, boolean defValue) {
		if (isEmpty(str)) return defValue;
		// Any non-empty value other than "true" in any case gives false, not defValue.
		return "true".equalsIgnoreCase(str);
	}

	/**
	 * 文字列を数値に型変換します。
	 * 
	 * @param str 型変換対象文字列
	 * @param defValue 型変換対象文字列がnull/空/不正な場合のデフォルト値
	 * @return 型変換した数値
	 */
	public static int toInt(String str, int defValue) {
		// This delegates to the Integer overload, so defValue is boxed and the result unboxed.
		return toInteger(str, defValue);
	}

	/**
	 * 文字列をIntegerに型変換します。
	 * 
	 * @param str 型変換対象文字列
	 * @param defValue 型変換対象文字列がnull/空/不正な場合のデフォルト値
	 * @return 型変換した数値
	 */
	public static Integer toInteger(String str, Integer defValue) {
		if (isEmpty(str)) return defValue;
		try {
			// Non-numeric or out-of-range text falls back to defValue. A null defValue is returned
			// as null.
			return Integer.parseInt(str);
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	/**
	 * 文字列を数値に型変換します。
	 * 
	 * @param str 型変換対象文字列
	 * @param defValue 型変換対象文字列がnull/空/不正な場合のデフォルト値
	 * @return 型変換した数値
	 */
	public static long toLong(String str, long defValue) {
		if (isEmpty(str)) return defValue;
		try {
			return Long.parseLong(str);
		} catch (NumberFormatException e) {
			return defValue;
		}
	}
}
