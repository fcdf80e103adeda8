/*
 * Null-safe equality: two nulls are equal, and null never equals a non-null value.
 */
package jp.selrerex.common.util;

public class ObjectUtils {

	/**
	 * 隠蔽コンストラクタ
	 */
	private ObjectUtils() {
	}

	public static boolean equals(Object val1, Object val2) {
		if (null != val1) {
			return val1.equals(val2);
		} else {
			return val2 == null;
		}
	}
}
